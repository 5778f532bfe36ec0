/*
 * Sets up the feature's navigation host with two string routes and opens on the commodity price
 * screen. Both screens get the same controller that hosts these routes.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity.CommodityPriceScreen
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.prediction.PredictionScreen

@Composable
fun SetupNavigation(
    navController: NavHostController
) {
    NavHost(
        navController = navController,
        startDestination = "commodity_screen"
    ) {
        // A route string here must match the one used when navigating. A mismatch only shows up at
        // runtime, not at compile time.
        composable("commodity_screen") {
            CommodityPriceScreen(navController = navController)
        }
        composable("prediction_screen") {
            PredictionScreen(navController = navController)
        }

    }
}
