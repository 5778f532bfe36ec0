/*
 * Builds the control feature's Compose navigation graph, which opens on the actuator control
 * screen and can move to the control history screen; both destinations share the passed
 * navController.
 */
package com.evtatia.agrilinkvocpro.control_feature.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.evtatia.agrilinkvocpro.control_feature.presentation.control.ControlActuatorScreen
import com.evtatia.agrilinkvocpro.control_feature.presentation.control.ControlViewModel
import com.evtatia.agrilinkvocpro.control_feature.presentation.history.ControlHistoryScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun NavGraph(navController: NavHostController) {
    // Obtained outside any destination, so it belongs to the enclosing ViewModelStoreOwner rather
    // than a back-stack entry and survives moving between routes.
    val controlViewModel: ControlViewModel =  koinViewModel()
    NavHost(
        navController = navController,
        startDestination = "control_screen"
    ) {
        // navigate calls must use these exact route strings.
        composable("control_screen") {
            ControlActuatorScreen(viewModel = controlViewModel, navController = navController)
        }
        composable("control_history"){
            ControlHistoryScreen(navController = navController)
        }
    }
}
