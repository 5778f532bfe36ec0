package com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import com.evtatia.agrilinkvocpro.growth_recipe_feature.R

@Composable
fun ListItemClustering(
    humidity: Double,
    temp: Double,
    pH: Double,
) {
    // Emits three rows with dividers between them but no wrapping layout, so the caller's
    // container decides whether they stack.
    ListItem(
        headlineContent = { Text("Kelembabab $humidity") },
        leadingContent = {
            Icon(
                painter = painterResource(id = R.drawable.humidity),
                contentDescription = "Localized description",
            )
        },
    )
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
