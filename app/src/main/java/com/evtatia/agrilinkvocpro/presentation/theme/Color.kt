/*
 * The brand green that the theme uses as its primary colour.
 */
package com.evtatia.agrilinkvocpro.presentation.theme

import androidx.compose.ui.graphics.Color

val MainGreen = Color(0xFF179678)
