/*
 * Shows the actuator control screen and reports results of actuator actions in coloured snackbars.
 * The view model's state flows are collected into Compose state and handed, along with the view
 * model, to ControlActuatorContent, which draws the body. A one-time effect listens to the view
 * model's UI events and turns each into a snackbar. Pulling down to refresh asks the view model to
 * reload actuator status. HistoryButton is a full-width outlined button that other screens in the
 * package can use.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.control

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ControlActuatorScreen(viewModel: ControlViewModel, navController: NavController) {
    // Each collectAsState call recomposes the screen whenever its flow emits, so the content
    // always draws the latest actuator values.
    val allActuatorState = viewModel.allActuatorState.collectAsState()
    val waterValveStatus = viewModel.waterValveStatus.collectAsState()
    val nutritionValveStatus = viewModel.nutritionValveStatus.collectAsState()
    val pumpStatus = viewModel.pumpStatus.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()

    // The MutableState object itself is passed to the content rather than its value, so the
    // content shares the same refresh flag.
    val isRefreshing = remember { mutableStateOf(false) }
    val snackBarHostState = remember { SnackbarHostState() }
    // Colour of the snackbar showing now: green for a success, red for an error.
    var snackBarColor by remember { mutableStateOf(mainGreen) }
    // With Unit as the key, the collector starts once when the screen enters composition and is
    // not restarted on recomposition. collectLatest cancels the suspended showSnackbar of an older
    // event when a newer event arrives, so the newest message takes over.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.collectLatest { event ->
            val (message, backgroundColor) = when (event) {
                is ControlUiEvent.Success -> Pair(event.message, Color(0xFF4CAF50))
                is ControlUiEvent.Error -> Pair(event.message, Color(0xFFF44336))
            }
            // The colour is set before the snackbar is shown, so the SnackbarHost lambda reads the
            // new colour when it draws this message.
            snackBarColor = backgroundColor
            snackBarHostState.showSnackbar(message,)
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "History Control", style = MaterialTheme.typography.titleLarge) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White, titleContentColor = mainGreen)
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState) { data ->
                Snackbar(
                    snackbarData = data,
                    containerColor = snackBarColor,
                    contentColor = Color.White,
                    actionColor = Color.White,
                    modifier = Modifier.padding(16.dp).border(1.dp, Color.Gray, RoundedCornerShape(8.dp))
                )
            }
        },
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = {
                isRefreshing.value = true
                viewModel.getActuatorStatus()
            }
        ) {
            // The content receives both the collected states and the view model itself, so it can
            // read state and send actions.
            with(ControlActuatorContent(
                innerPadding,
                navController,
                isRefreshing,
                viewModel,
                waterValveStatus,
                nutritionValveStatus,
                pumpStatus,
                allActuatorState,
                isLoading
            )) { Content() }
        }
    }
}

/**
 * An outlined button: it has a transparent fill with a mainGreen border and text, and it takes the
 * full width of its parent.
 */
@Composable
internal fun HistoryButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = mainGreen),
        border = BorderStroke(1.dp, mainGreen)
    ) {
        Text(text = "History", style = MaterialTheme.typography.titleMedium)
    }
}
