/*
 * Draws one actuator tile as a bordered, rounded card. Its top row holds an icon badge and either
 * a spinner or a switch, with a label and an On/Off line below. The card is stateless: isOn and
 * isLoading come from the caller, and the switch only reports the requested value through
 * onToggle. The tile's look changes only when the caller recomposes it with new values.
 */
package com.evtatia.agrilinkvocpro.control_feature.core.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.control_feature.ui.theme.DarkGreen
import com.evtatia.agrilinkvocpro.control_feature.ui.theme.DarkGrey
import com.evtatia.agrilinkvocpro.control_feature.ui.theme.DividerColor
import com.evtatia.agrilinkvocpro.control_feature.ui.theme.MainGreen

@Composable
fun ControlCard(
    @DrawableRes iconRes: Int,
    label: String,
    isOn: Boolean,
    isLoading: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // An active card uses DarkGreen, and an inactive one uses the theme's surfaceContainer, so it
    // follows the current color scheme.
    val containerColor = if (isOn) DarkGreen else MaterialTheme.colorScheme.surfaceContainer
    // One color serves as both the badge background, at 10% alpha, and the icon tint, so the two
    // always match.
    val iconContainerColor =
        if (isOn) Color(0xFFB2FF59) else Color(0xFF4CAF50)
    // The label color follows the system dark setting rather than the Material scheme. When isOn
    // is true, the label text below overrides it with white to contrast with DarkGreen.
    val labelColor = if (isSystemInDarkTheme()) Color.White else Color.Black
    val dividerColor =
        if (isSystemInDarkTheme()) DarkGrey else DividerColor

    // Modifier order matters here. The outer 8dp padding spaces the cards apart. Clip and border
    // use the same 12dp shape, so the background fills exactly the rounded outline. The inner 16dp
    // padding insets the content from the border.
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(
                1.dp,
                MainGreen.copy(alpha = 0.4f),
                RoundedCornerShape(12.dp)
            )
            .background(containerColor)
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(iconContainerColor.copy(alpha = 0.1f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = iconContainerColor
                )
            }

            // While isLoading is true the spinner replaces the switch, so the user cannot toggle
            // again until the caller clears the flag.
            if (isLoading) {
                CircularProgressIndicator(
                    color = MainGreen
                )
            } else {
                // onToggle receives the requested state directly. The switch keeps showing isOn
                // until the caller passes a new value.
                Switch(
                    checked = isOn,
                    onCheckedChange = onToggle,
                    colors = SwitchDefaults.colors(
                        checkedTrackColor = MainGreen,
                        checkedThumbColor = DarkGreen,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = dividerColor,
                        uncheckedBorderColor = dividerColor,
                    )
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = label,
            color = if (isOn) Color.White else labelColor,
        )
        // The status text is fixed English, chosen only by isOn.
        Text(
            text = if (isOn) "On" else "Off",
            color = MainGreen,
            fontWeight = FontWeight.Bold
        )
    }
}
