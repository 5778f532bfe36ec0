/*
 * Wraps controlActuatorRoot in AgrilinkVocproTheme; this lambda is the content the Activity passes
 * to setContent.
 */
package com.evtatia.agrilinkvocpro.control_feature

import androidx.compose.runtime.Composable

import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme

internal val themedControlActuatorRoot: @Composable () -> Unit = {
    AgrilinkVocproTheme(content = controlActuatorRoot)
}
