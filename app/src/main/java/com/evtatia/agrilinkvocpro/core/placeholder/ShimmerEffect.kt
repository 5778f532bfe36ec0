/*
 * A loading placeholder modifier. composed gives each use its own infinite transition, which moves
 * a horizontal gradient's start from -1000 to 1000 pixels every 1200 ms, with the end kept 600
 * pixels to its right. The gradient is drawn as a background with 8dp rounded corners.
 */
package com.evtatia.agrilinkvocpro.core.placeholder

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A grey band sweeping across the placeholder while its content loads.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // infiniteRepeatable restarts by default, so the band jumps back to the left after each sweep.
    val offset = rememberInfiniteTransition(label = "shimmer")
        .animateFloat(-1000f, 1000f, infiniteRepeatable(tween(1200)), label = "shimmer")
    background(
        Brush.linearGradient(
            listOf(Color.LightGray, Color.Gray.copy(alpha = 0.4f), Color.LightGray),
            start = Offset(offset.value, 0f),
            end = Offset(offset.value + 600f, 0f)
        ),
        RoundedCornerShape(8.dp)
    )
}
