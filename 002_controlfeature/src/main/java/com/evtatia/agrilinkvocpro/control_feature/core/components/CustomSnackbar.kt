/*
 * Draws a Material 3 snackbar with 8dp rounded corners and theme surface colours, with the message
 * text at the start and a 24dp icon at the end; a preview renders it with a check icon.
 */
package com.evtatia.agrilinkvocpro.control_feature.core.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun CustomSnackBar(modifier: Modifier = Modifier, message: String, icon: ImageVector) {
    // Colours come from MaterialTheme.colorScheme, so the snackbar follows whichever light or dark
    // scheme the surrounding theme provides.
    Snackbar(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant
    ) {
        // fillMaxWidth lets SpaceBetween push the icon to the far edge; Top alignment keeps the
        // icon level with the first line when the message wraps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = message)
            // The content description is the fixed text "Check Icon" for whatever icon the caller
            // passes.
            Icon(imageVector = icon, "Check Icon", modifier = Modifier.size(24.dp))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CustomSnackBarPreview() {
    CustomSnackBar(message = "Actuator State Changed", icon = Icons.Filled.Check)
}
