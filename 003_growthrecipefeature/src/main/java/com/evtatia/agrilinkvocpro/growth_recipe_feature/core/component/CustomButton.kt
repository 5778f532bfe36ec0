/*
 * Defines an outlined, full-width button that shows a text title and passes taps to the caller's
 * onClick.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.presentation.theme.MainGreen

@Composable
fun CustomButton(onClick: () -> Unit, title: String){
    // A transparent container, MainGreen content and a 1 dp MainGreen border together give an
    // outlined look, and fillMaxWidth stretches the button to its parent's width.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MainGreen,
        ),
        border = BorderStroke(1.dp, MainGreen)
    ) {
        Text(text = title)
    }
}
