/*
 * Builds one DropdownMenuItem for each entry of a name-to-sensor-id map. Clicking an item stores
 * its sensor id in the shared selection state, closes the menu, and asks the view model for graph
 * data for that id.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The ColumnScope content of DropdownMenu, called through invoke from the menu's content lambda.
 */
class GrowthRecipeSensorMenuContent(
    private val sensorIdOptions: Map<String, String>,
    private val viewModel: GrowthRecipeViewModel,
    private val selectedSensorId: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        // Items appear in the map's iteration order, and an empty map gives an empty menu.
        sensorIdOptions.forEach { (name, sensorId) ->
            DropdownMenuItem(
                text = { GrowthRecipeSensorMenuItemText(name to sensorId) },
                onClick = {
                    selectedSensorId.value = sensorId
                    expanded.value = false
                    viewModel.getGraphicData(selectedSensorId.value)
                },
                colors = MenuDefaults.itemColors(textColor = MaterialTheme.colorScheme.onBackground)
            )
        }
    }
}
