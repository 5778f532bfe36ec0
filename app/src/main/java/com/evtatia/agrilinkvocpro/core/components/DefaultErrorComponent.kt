/*
 * Shows an error state as a column of image, title and message, 8dp apart and centred across the
 * full width of the caller's modifier. The painter defaults to the confused-mascot drawable and
 * can be replaced. The title doubles as the image's content description, so screen readers
 * announce it.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.R

@Composable
fun DefaultErrorComponent(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    iconPainter: Painter = painterResource(R.drawable.mascot_confused),
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is a fixed 120dp, whatever the painter's intrinsic size.
        Image(painter = iconPainter, contentDescription = title, modifier = Modifier.size(120.dp))
        Text(title, style = MaterialTheme.typography.titleMedium)
        // The Column centres only the Text box, so TextAlign.Center is what keeps wrapped lines of
        // a long message centred.
        Text(message, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}
