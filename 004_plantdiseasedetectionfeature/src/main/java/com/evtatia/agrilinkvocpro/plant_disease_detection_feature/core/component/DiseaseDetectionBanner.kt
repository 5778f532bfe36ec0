/*
 * Draws a rounded green banner with a white title and a faded subtitle on the left and a plant
 * image on the right. It takes no parameters, so its text and image are fixed.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.R
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun DiseaseDetectionBanner() {
    // The background is applied before the padding, so the green and its 8dp rounded corners cover
    // the padded area as well as the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                mainGreen,
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The column takes 60% of the row's width. The image that follows is measured against
            // the remaining width, so on a 300dp row the column gets 180dp and the image at most
            // 0.8 × 120 = 96dp.
            Column(
                modifier = Modifier.fillMaxWidth(0.6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Lindungi Tanamanmu dari Hama dan Penyakit",
                    style = MaterialTheme.typography.titleMedium.copy(color = Color.White),
                )
                // The subtitle is drawn in white at half alpha, so it reads as secondary to the
                // title above it.
                Text(
                    text = "Deteksi, lihat hasil dan lakukan perawatan",
                    style = MaterialTheme.typography.bodySmall.copy(color = Color.White.copy(alpha = 0.5f)),
                )
            }
            // Because the row uses `SpaceBetween`, any width left over after the image's fraction
            // becomes a gap, and the image sits against the right edge.
            Image(
                painter = painterResource(R.drawable.plant_in_pot),
                contentDescription = "Plant Image",
                modifier = Modifier.fillMaxWidth(0.8f)
            )
        }
    }
}
