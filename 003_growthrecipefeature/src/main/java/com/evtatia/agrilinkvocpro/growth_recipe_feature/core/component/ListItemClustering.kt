/*
 * Renders a three-row readout of humidity, pH and temperature values, each with a leading icon and
 * separated by faint dividers. It also exposes three composable lambdas that draw 24 dp drawable
 * images, typed so they can be passed straight into a composable slot.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.R

/**
 * The lambda is typed as a composable function, so it can fill a slot parameter such as
 * leadingContent.
 */
val humidityIcon: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.humidity),
            contentDescription = "plant",
            modifier = Modifier.size(24.dp)
        )
    }
val metersIcon: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.meters),
            contentDescription = "plant",
            modifier = Modifier.size(24.dp)
        )
    }
val soilTemperatureIcon: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(R.drawable.soil_temperature),
            contentDescription = "plant",
            modifier = Modifier.size(24.dp)
        )
    }

/**
 * Rows appear as humidity, pH, then temperature, which is not the parameter order (humidity, temp,
 * pH).
 */
@Composable
fun ListItemClustering(
    humidity: Double,
    temp: Double,
    pH: Double,
) {
    // The Double is inserted via its default string form with no rounding, so 65.5 shows as
    // "Kelembabab 65.5" and 70.0 as "Kelembabab 70.0".
    ListItem(
        headlineContent = { Text("Kelembabab $humidity") },
        leadingContent = {
            Icon(
                painter = painterResource(id = R.drawable.humidity),
                contentDescription = "Localized description",
            )
        },
    )
    // An alpha of 0.3 fades the divider so it separates the rows without dominating them.
    HorizontalDivider(
        modifier = Modifier.alpha(0.3f),
    )

    ListItem(
        headlineContent = { Text("PH $pH") },
        leadingContent = {
            Icon(
                painter = painterResource(id = R.drawable.tempelature),
                contentDescription = "Localized description",
            )
        },
    )
    HorizontalDivider(
        modifier = Modifier.alpha(0.3f),
    )
    // The last row has no trailing divider, so dividers appear only between rows.
    ListItem(
        headlineContent = { Text("Suhu $temp") },
        leadingContent = {
            Icon(
                painter = painterResource(id = R.drawable.temperature_ic),
                contentDescription = "Localized description",
            )
        },
    )
}
