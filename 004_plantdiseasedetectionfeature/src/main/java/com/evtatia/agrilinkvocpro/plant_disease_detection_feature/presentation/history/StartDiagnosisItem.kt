package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// Header item of the history list that opens the camera screen.
internal class StartDiagnosisItem(
    private val navController: NavHostController
) {

    /**
     * The receiver scope is unused. The route string must match the name the camera destination is
     * registered under in the navigation graph.
     */
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // navigate pushes the camera destination above the history, so going back returns here.
        StartDiagnosisButton { navController.navigate("camera_screen") }
    }
}
