/*
 * Shows the readings of a chosen bed sensor as a line chart, one measurement at a time. The sensor
 * id and the measurement are remembered local state. When the screen first composes in the Idle
 * state, it asks the view model for the graphic data. The chart then takes that sensor's days from
 * the response, and the values of the chosen measurement from those days. A button at the end
 * navigates to the "cluster" route.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component.CustomButton
import com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component.GrowthLineChart
import com.evtatia.agrilinkvocpro.growth_recipe_feature.core.component.GrowthRecipeFeatureBanner
import com.evtatia.agrilinkvocpro.growth_recipe_feature.core.utils.getValuesForSensorNpk
import com.evtatia.agrilinkvocpro.presentation.screen.detail.component.DynamicBottomSheet
import org.koin.androidx.compose.koinViewModel

// The sensors by shown name and id, and the measurements that getValuesForSensorNpk knows.
private val sensorIdOptions = mapOf("Sensor Bedengan 1" to "1", "Sensor Bedengan 2" to "2")
private val measurementOptions =
    listOf("Suhu Tanah", "Kelembapan", "Konduktivitas", "PH Tanah", "Nitrogen", "Pospor", "Kalium")

@Composable
fun GrowthRecipeScreen(
    navController: NavController,
    viewModel: GrowthRecipeViewModel = koinViewModel()
) {
    val state by viewModel.getGraphicState.collectAsState()
    // Open flag of the sensor menu. The button sets it, and the dropdown receives it.
    val expanded = remember { mutableStateOf(false) }
    // mapOf keeps insertion order, so this starts on "1", which is "Sensor Bedengan 1".
    val selectedSensorId = remember { mutableStateOf(sensorIdOptions.values.first()) }
    val selectedMeasurement = remember { mutableStateOf(measurementOptions[0]) }

    // Keyed on Unit, so it runs once per entry into composition. The Idle check skips the request
    // when the view model already holds a result or a load in progress.
    LaunchedEffect(Unit) {
        if (state == ResultState.Idle) viewModel.getGraphicData(selectedSensorId.value)
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Resep Pertumbuhan") }) }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            GrowthRecipeFeatureBanner()
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Reverse lookup from id to shown name. first throws if the id is not among the
                // map's values, so selectedSensorId must only ever hold those ids.
                val sensorName = sensorIdOptions.entries.first { it.value == selectedSensorId.value }.key
                Text(sensorName, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                Box {
                    // The dropdown is composed inside the button and gets the same expanded state,
                    // the options, the view model and the selected id.
                    IconButton(onClick = { expanded.value = true }) {
                        GrowthRecipeSensorDropdown(expanded, sensorIdOptions, viewModel, selectedSensorId).invoke()
                    }
                }
            }
            Text("Pilih Pengukuran", style = MaterialTheme.typography.labelLarge)
            // Picking a measurement only changes local state. The chart recomputes from the data
            // already loaded, without a new request.
            DynamicBottomSheet(
                options = measurementOptions,
                initValue = 1f,
                onSelected = { selectedMeasurement.value = it }
            )
            // Idle and Loading both reach the else branch and show a spinner.
            when (val result = state) {
                is ResultState.Success -> {
                    // A missing entry for the sensor, or no data at all, gives an empty list and
                    // so an empty chart.
                    val days = result.data.data?.get(selectedSensorId.value).orEmpty()
                    GrowthLineChart(
                        labels = days.mapNotNull { it.day },
                        values = getValuesForSensorNpk(selectedMeasurement.value, days),
                        modifier = Modifier.fillMaxWidth().height(240.dp)
                    )
                }
                is ResultState.Error -> DefaultErrorComponent(title = "Oops!", message = result.message)
                else -> CircularProgressIndicator()
            }
            CustomButton(onClick = { navController.navigate("cluster") }, title = "Lihat Rekomendasi Perawatan")
        }
    }
}

/**
 * Shows only the pair's first element. For an entry of sensorIdOptions turned into a pair, that is
 * the shown name, not the id.
 */
@Composable
fun GrowthRecipeSensorMenuItemText(sensor: Pair<String, String>) {
    Text(sensor.first)
}
