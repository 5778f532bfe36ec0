/*
 * Wraps a diagnosis list and a navigation controller so that a lazy list can draw the entry at a
 * given index through DiagnosisListItem.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity

// Renders one diagnosis entry of the history list.
class DiagnosisHistoryItem(
    private val items: List<PlantDiagnosisEntity>,
    private val navController: NavHostController
) {

    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the list lookup throws.
        DiagnosisListItem(items[index], navController)
    }
}
