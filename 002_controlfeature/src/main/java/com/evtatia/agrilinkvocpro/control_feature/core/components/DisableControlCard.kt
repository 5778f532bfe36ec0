/*
 * Draws a bordered row with a title and a switch that shows a fixed on or off state and takes no
 * input.
 */
package com.evtatia.agrilinkvocpro.control_feature.core.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.control_feature.ui.theme.DividerColor

/**
 * A control card that can't be toggled, shown while the actuators' state is unknown.
 */
@Composable
fun DisableControlCard(title: String, isOn: Boolean) {
    // SpaceBetween pushes the title to the left edge and the switch to the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, DividerColor, RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        // With a null onCheckedChange the Switch gets no toggle handling, so taps do nothing.
        // enabled = false also draws it in the disabled colours.
        Switch(checked = isOn, onCheckedChange = null, enabled = false)
    }
}
