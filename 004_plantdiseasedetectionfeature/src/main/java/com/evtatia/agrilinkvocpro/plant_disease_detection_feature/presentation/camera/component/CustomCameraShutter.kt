/*
 * Draws a round camera shutter button centred in a full-width row: a 72 dp ring tinted with the
 * theme's onBackground colour, holding a 56 dp green disc, with taps passed to the caller's
 * onClick.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.presentation.theme.MainGreen

/**
 * onClick defaults to a no-op, so the button still renders and accepts taps when no handler is
 * given.
 */
@Composable
fun CustomCameraShutter(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 44.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 72 dp outer ring around a 56 dp inner disc leaves an 8 dp band on each side.
        IconButton(
            modifier = Modifier
                .size(72.dp)
                .border(1.dp, MaterialTheme.colorScheme.onBackground, CircleShape)
                .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f), CircleShape),
            onClick = onClick,
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .background(MainGreen, CircleShape)
            )
        }

    }

}


/**
 * Uses default arguments, so tapping the previewed shutter does nothing.
 */
@Composable
@Preview(showBackground = true, widthDp = 360)
fun CameraShutterPreview() {
        CustomCameraShutter()
}
