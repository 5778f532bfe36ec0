/*
 * Lays out the actuator control screen inside a box: a banner, a history link, a heading, then a
 * section picked by the current actuator-list state. The constructor takes Compose State handles,
 * so reading their values inside Content recomposes it when they change. Every state branch clears
 * the shared refreshing flag. On success, three toggle cards each call the view model with the
 * opposite of the matching status.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.control

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.evtatia.agrilinkvocpro.control_feature.R
import com.evtatia.agrilinkvocpro.control_feature.core.components.ControlCard
import com.evtatia.agrilinkvocpro.control_feature.core.components.DisableControlCard
import com.evtatia.agrilinkvocpro.control_feature.core.components.FeatureBanner
import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorStatusResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorType
import com.evtatia.agrilinkvocpro.core.placeholder.shimmerEffect

/**
 * Keeps State handles rather than plain values so that reads happen during composition and track
 * updates; isRefreshing is the only one this class writes.
 */
class ControlActuatorContent(
    private val innerPadding: PaddingValues,
    private val navController: NavController,
    private val isRefreshing: MutableState<Boolean>,
    private val viewModel: ControlViewModel,
    private val waterValveStatus: State<Boolean>,
    private val nutritionValveStatus: State<Boolean>,
    private val pumpStatus: State<Boolean>,
    private val allActuators: State<ControlState<ActuatorStatusResponse>>,
    private val isLoading: State<Boolean>,
) {

    /**
     * As an extension on BoxScope, Content can only be called from inside a Box's content lambda.
     */
    @Composable
    fun BoxScope.Content() {
        // The outer innerPadding is applied first and the fixed 16 dp inset is added on top;
        // verticalScroll lets the column run past the screen height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            FeatureBanner()

            HistoryButton {
                // The route string must match a destination registered with this NavController.
                navController.navigate("control_history")
            }

            Text(
                "Daftar Actuator",
                style = MaterialTheme.typography.titleMedium
            )

            // All four ControlState cases are handled, and each one sets isRefreshing to false
            // when it is drawn.
            when (allActuators.value) {
                is ControlState.Loading -> {
                    isRefreshing.value = false
                    // While loading, a single 96 dp shimmer box takes the place of the cards.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(96.dp)
                            .shimmerEffect()
                    )
                }

                is ControlState.Error -> {
                    isRefreshing.value = false
                    // On error, one disabled card replaces all three controls.
                    DisableControlCard("Control Failed!", false)
                }

                // Idle shows nothing below the heading.
                ControlState.Idle -> {
                    isRefreshing.value = false
                }

                is ControlState.Success -> {
                    isRefreshing.value = false
                    // Each toggle sends the inverse of the current actuator status
                    ControlCard(
                        iconRes = R.drawable.ic_valve,
                        label = "Water Valve",
                        isOn = waterValveStatus.value,
                        isLoading = isLoading.value,
                        onToggle = { enable ->
                            viewModel.controlActuator(
                                ActuatorType.WATER,
                                !waterValveStatus.value
                            )
                        }
                    )

                    // The card's enable argument goes unused; the target is computed from the
                    // status at click time, so a status of true sends false.
                    ControlCard(
                        iconRes = R.drawable.ic_leaf,
                        label = "Nutrient Valve",
                        isOn = nutritionValveStatus.value,
                        isLoading = isLoading.value,
                        onToggle = { enable ->
                            viewModel.controlActuator(
                                ActuatorType.NUTRIENT,
                                !nutritionValveStatus.value
                            )
                        }
                    )

                    // The pump reuses the valve icon and gets the same isLoading value as the
                    // other two cards.
                    ControlCard(
                        iconRes = R.drawable.ic_valve,
                        label = "Pump",
                        isOn = pumpStatus.value,
                        isLoading = isLoading.value,
                        onToggle = { enable ->
                            viewModel.controlActuator(ActuatorType.PUMP, !pumpStatus.value)
                        }
                    )
                }
            }
        }
    }
}
