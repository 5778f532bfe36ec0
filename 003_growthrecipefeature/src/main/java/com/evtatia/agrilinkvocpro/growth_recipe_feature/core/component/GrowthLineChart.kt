/*
 * Draws a smoothed line chart of values on a canvas, with integer labels along the bottom, five
 * numeric labels up the left side, a gradient fill under the curve and an optional dashed red line
 * at a target value. The value range is worked out once per values list and shared by the point
 * mapping and the target line, so both use the same vertical scale. In one draw pass the stroke
 * path is built first and then copied and closed to make the fill.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtatia.agrilinkvocpro.presentation.theme.MainGreen
import kotlin.math.roundToInt

/**
 * modifier is applied to the Canvas only. labels are drawn one per index at the same x as the
 * matching value, whatever their count.
 */
@Composable
fun GrowthLineChart(
    labels: List<Int> = listOf(),
    values: List<Double> = listOf(),
    target: Double? = null,
    modifier: Modifier = Modifier,
    lineColor: Color = MainGreen
) {
    // The two padding calls add up, giving 40 dp at the top and 8 dp on the other sides.
    Box(
        modifier = Modifier
            .background(Color.Transparent, RoundedCornerShape(8.dp))
            .padding(top = 32.dp)
            .padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The fill is the line colour at half alpha, computed again when lineColor changes.
        val fillColor = remember(lineColor) { lineColor.copy(alpha = 0.5f) }
        // The upper bound is the largest value plus one, rounded to Int, so values 10.2 and 14.7
        // give 16. An empty list gives 0.
        val maxValue = remember(values) {
            values.maxOrNull()?.plus(1)?.roundToInt() ?: 0
        }
        // The lower bound truncates the smallest value toward zero, so 10.2 gives 10. The range is
        // then 16 - 10 = 6, and the left labels step by 1.2 and round to 10.0, 11.0, 12.0, 14.0
        // and 15.0.
        val minValue = remember(values) {
            values.minOrNull()?.toInt() ?: 0
        }
        val density = LocalDensity.current
        val isDarkTheme = isSystemInDarkTheme()
        // Keyed only on density, so the text colour taken from the theme here stays until density
        // changes. Text is centred on its x.
        val textPaint = remember(density) {
            Paint().apply {
                color = if (isDarkTheme) android.graphics.Color.WHITE else android.graphics.Color.BLACK
                textAlign = Paint.Align.CENTER
                textSize = with(density) { 12.sp.toPx() }
            }
        }
        // 80 px is kept free at the left and bottom for labels. Data x starts at 80 and moves in
        // steps of (width - 80) / values.size, so a width of 880 with four values puts points at
        // 80, 280, 480 and 680.
        Canvas(
            modifier = modifier,
            onDraw = {
                val spacePerHour = 80f
                // horizontal distance between consecutive data points
                val xStep = (size.width - spacePerHour) / values.size
                val strokePath = Path()

                labels.forEachIndexed { i, hour ->
                    drawContext.canvas.nativeCanvas.drawText(
                        hour.toString(),
                        i * xStep + spacePerHour,
                        size.height - 5,
                        textPaint
                    )
                }
                val valuePerHour = ((maxValue - minValue) / 5F)
                (0 .. 4).forEach { i ->
                    drawContext.canvas.nativeCanvas.drawText(
                        kotlin.math.round(minValue.plus(valuePerHour * i)).toFloat().toString(),
                        30f,
                        size.height - spacePerHour - i * size.height / 5f,
                        textPaint
                    )
                }
                var lastX = 0f
                val height = size.height
                values.indices.forEach { i ->
                    val info = values[i]
                    // The last point pairs with itself, so the final segment ends level with it.
                    val nextInfo = values.getOrNull(i + 1) ?: values.last()
                    // A ratio of 0 sits on the baseline at height - 80, and each unit of ratio
                    // lifts the point by the full canvas height.
                    val leftRatio = (info - minValue) / (maxValue - minValue)
                    val rightRatio = (nextInfo - minValue) / (maxValue - minValue)
                    val x1 = i * xStep + spacePerHour
                    val y1 = height - spacePerHour - (leftRatio * height).toFloat()
                    val x2 = (i + 1) * xStep + spacePerHour
                    val y2 = height - spacePerHour - (rightRatio * height).toFloat()
                    // Only the first point moves the pen; each later segment continues from the
                    // previous end.
                    if (i == 0) {
                        strokePath.moveTo(
                            x = x1,
                            y = y1
                        )
                    }
                    // Each segment uses the data point as its control point and ends halfway to
                    // the next point, so the curve passes through the midpoints and bends at the
                    // values. In the example the last segment ends at x 780, where the fill is
                    // closed.
                    lastX = (x1 + x2) / 2f
                    strokePath.quadraticTo(x1, y1, lastX, (y1 + y2) / 2f)
                }
                // copy of the line, closed down to the x axis for the gradient fill
                val fillPath = android.graphics.Path(strokePath.asAndroidPath()).asComposePath()
                fillPath.lineTo(lastX, size.height - spacePerHour)
                fillPath.lineTo(spacePerHour, size.height - spacePerHour)
                fillPath.close()
                drawPath(
                    path = fillPath,
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            fillColor,
                            Color.Transparent,
                        ),
                        endY = size.height - spacePerHour
                    )
                )
                drawPath(
                    path = strokePath,
                    color = lineColor,
                    style = Stroke(
                        width = 3.dp.toPx(),
                        cap = StrokeCap.Round
                    )
                )
                drawContext.canvas.nativeCanvas.drawText(
                    "ppm",
                    spacePerHour / 2f,
                    12.dp.toPx() - 100,
                    textPaint
                )
                drawContext.canvas.nativeCanvas.drawText(
                    "date",
                    size.width - size.width,
                    size.height - 4,
                    textPaint
                )
                if (target != null) {
                    val ratio = (target - minValue) / (maxValue - minValue)

                    // Uses the same mapping as the data points, so the line sits where a value
                    // equal to target would be drawn.
                    val yAxes = size.height - spacePerHour - (ratio * size.height).toFloat()

                    // Runs from the left margin to the right edge, dashed 10 px on and 10 px off.
                    drawLine(
                        color = Color.Red,
                        start = Offset(spacePerHour, yAxes),
                        end = Offset(size.width, yAxes),
                        strokeWidth = 2.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 10f))
                    )
                }
            }
        )
    }
}
