/*
 * Draws a full-width green banner with rounded corners. A white title and a dimmer subtitle sit on
 * the left, and a watering image sits on the right. The banner takes no parameters and holds no
 * state, so its text and image are fixed.
 */
package com.evtatia.agrilinkvocpro.control_feature.core.components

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
import com.evtatia.agrilinkvocpro.control_feature.R
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun FeatureBanner(){
    // The background is applied before the padding, so the green rounded shape also covers the
    // 16dp and 8dp inset around the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = mainGreen, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Row measures its children in order. The Column takes 60% of the width, and the
            // Image then gets 80% of what remains. For example, in a 300dp row the Column gets
            // 180dp and the Image up to 96dp. SpaceBetween puts the leftover space between them.
            Column(
                modifier = Modifier.fillMaxWidth(0.6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

            ) {
                Text(
                    text = "Kontrol Penyiraman",
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Color.White
                    )
                )
                // The subtitle uses white at half alpha, so it reads as secondary to the title.
                Text(
                    text = "lakukan penyiraman hanya dengan sekali klik dari jarak jauh",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.White.copy(0.5f)
                    ),
                )
            }
            Image(
                painter = painterResource(R.drawable.watering_img_banner),
                contentDescription = "Plant Image",
                modifier = Modifier.fillMaxWidth(0.8f)
            )
        }
    }
}
