/*
 * Wraps content in MaterialTheme, choosing the dark or light scheme from the system setting. Both
 * schemes use MainGreen as primary, and every other colour keeps the Material defaults.
 */
package com.evtatia.agrilinkvocpro.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

val mainGreen = MainGreen

@Composable
fun AgrilinkVocproTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColorScheme(primary = MainGreen)
        else lightColorScheme(primary = MainGreen),
        content = content
    )
}
