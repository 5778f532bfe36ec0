/*
 * Composable root that creates a navigation controller, remembered across recompositions, and
 * hands it to NavGraph to draw the feature's screens.
 */
package com.evtatia.agrilinkvocpro.control_feature

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

import com.evtatia.agrilinkvocpro.control_feature.navigation.NavGraph

internal val controlActuatorRoot: @Composable () -> Unit = {
    val navController = rememberNavController()
    NavGraph(navController = navController)
}
