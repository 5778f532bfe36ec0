/*
 * Sets up this feature's navigation host with four string routes, starting at "history". Both view
 * models are fetched once here and passed into every destination that uses them. The camera and
 * detail screens therefore share one CameraViewModel, and the history and detail-history screens
 * share one HistoryViewModel.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraViewModel
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.DetailScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history.DetailHistoryScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history.HistoryScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history.HistoryViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun NavGraph(navController: NavHostController) {
    // koinViewModel resolves against the owner in scope at NavGraph, not each destination's
    // back-stack entry, so state survives moving between screens.
    val cameraViewModel: CameraViewModel = koinViewModel()
    val historyViewModel: HistoryViewModel = koinViewModel()

    // The builder lambda is remembered and rebuilt only when the controller or either view model
    // instance changes.
    val navGraphBuilder: NavGraphBuilder.() -> Unit = remember(navController, cameraViewModel, historyViewModel) {
        {
            composable("camera_screen") {
                CameraScreen(navController, cameraViewModel)
            }

            // Takes no route argument. It reads whatever the shared cameraViewModel currently
            // holds, and its back callback pops this entry.
            composable("detail_screen") {
                DetailScreen(
                    cameraViewModel,
                    { navController.popBackStack() }
                )
            }

            composable("history") {
                HistoryScreen(navController, historyViewModel)
            }

            // The id segment is parsed as an Int, so "detail-history/5" yields id 5.
            composable(
                "detail-history/{id}",
                arguments = listOf(navArgument("id") { type = NavType.IntType })
            ) { backStackEntry ->
                val id = backStackEntry.arguments?.getInt("id")
                // If the id argument is missing, this destination renders nothing.
                if (id != null) {
                    DetailHistoryScreen(
                        navController,
                        id,
                        historyViewModel
                    )
                }
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = "history",
        builder = navGraphBuilder
    )
}
