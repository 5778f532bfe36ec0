/*
 * Draws a fixed, stateless green banner: a rounded box holding a row with two lines of white text
 * on the left and a plant image on the right.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component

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
import com.evtatia.agrilinkvocpro.growth_recipe_feature.R
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun GrowthRecipeFeatureBanner() {
    // Background comes before padding, so the green fills the full rounded box while the content
    // is inset 16dp at the sides and 8dp top and bottom.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    color = mainGreen,
                    shape = RoundedCornerShape(8.dp),
                ).padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // SpaceBetween puts any leftover width between the text column and the image, which pins
        // the image to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The column takes 60% of the row's width.
            Column(
                modifier = Modifier.fillMaxWidth(0.6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Pantau pertumbuhan tanamanmu",
                    style = MaterialTheme.typography.titleMedium.copy(Color.White),
                )
                // The subtitle is white at half opacity, which sets it back from the title.
                Text(
                    text = "Lihat rekomendasi perawatan optimal",
                    style = MaterialTheme.typography.bodySmall.copy(Color.White.copy(alpha = 0.5f)),
                )
            }
            // The image is measured after the column, so 0.8f applies to the width left over: in a
            // 300dp row, the column takes 180dp, the image 96dp, with a 24dp gap.
            Image(
                painter = painterResource(R.drawable.plant_img),
                contentDescription = "Plant Image",
                modifier = Modifier.fillMaxWidth(0.8f),
            )
        }
    }
}
