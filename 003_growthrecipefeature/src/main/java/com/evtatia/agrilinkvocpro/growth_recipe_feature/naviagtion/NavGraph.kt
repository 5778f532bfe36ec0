/*
 * Builds this feature's Compose navigation host. It has two string routes and opens on the growth
 * recipe screen. Both screens receive the same controller, so either one can navigate to the
 * other's route.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.naviagtion

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe.GrowthRecipeScreen
import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recomendation.ClusterScreen

@Composable
fun SetupNavigation() {
    // The controller is remembered across recompositions; creating a new one each time would reset
    // the back stack.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "growth_recipe"
    ) {
        composable("growth_recipe") {
            GrowthRecipeScreen(navController)
        }
        composable(
            route = "cluster",
        ) {
            ClusterScreen(navController)
        }
    }
}
