/*
 * Draws a full-width green banner with rounded corners: a white title and a faded subtitle on the
 * left, and a plant image on the right. It takes no parameters, so its text and image are fixed.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.component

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
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.R
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun FeatureBanner(

) {
    // The background is applied before the padding, so the green rounded shape also covers the
    // padded margin, and the content sits 16dp in from the sides and 8dp from the top and bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = mainGreen,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween pushes the text column to the start and the image to the end, and both are
        // centred vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The Row measures its children in order against the width still free. With 300dp of
            // row width, the column gets 0.6 × 300 = 180dp and the image at most 0.8 × 120 = 96dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Prediksi Harga",
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Color.White
                    )
                )
                // Half alpha on white sets the subtitle apart from the full-white title.
                Text(
                    text = "Agar kamu bisa memilih komoditas yang tepat",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.White.copy(alpha = 0.5f)
                    )
                )
            }

            Image(
                painter = painterResource(R.drawable.commodity_img_banner),
                contentDescription = "Plant Image",
                modifier = Modifier
                    .fillMaxWidth(0.8f)
            )
        }
    }
}
