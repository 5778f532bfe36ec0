/*
 * Shows a plant icon next to a dropdown menu whose open or closed state lives in a shared expanded
 * MutableState. The menu's items come from GrowthRecipeSensorMenuContent, which gets the same
 * expanded and selectedSensorId states, so choosing an item closes this menu and updates the
 * selection. Nothing in this class sets expanded to true.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe

import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.growth_recipe_feature.R
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

/**
 * Implements a composable function type, so an instance can be passed or called wherever a
 * composable lambda is expected.
 */
class GrowthRecipeSensorDropdown(
    private val expanded: MutableState<Boolean>,
    private val sensorIdOptions: Map<String, String>,
    private val viewModel: GrowthRecipeViewModel,
    private val selectedSensorId: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.plant_icon),
            contentDescription = "Choose bet",
            modifier = Modifier.size(24.dp),
            tint = mainGreen
        )
        // The content lambda runs with a ColumnScope receiver, and this hands that scope to the
        // menu content's invoke.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            content = {
                GrowthRecipeSensorMenuContent(
                    sensorIdOptions,
                    viewModel,
                    selectedSensorId,
                    expanded
                ).invoke(this)
            }
        )
    }
}
