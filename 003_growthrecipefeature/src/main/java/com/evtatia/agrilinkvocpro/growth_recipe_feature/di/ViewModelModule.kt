/*
 * Registers a Koin module that builds this feature's two view models from definitions resolved at
 * creation time.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.di

import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe.GrowthRecipeViewModel
import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recomendation.ClusterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        // Koin resolves each get() by parameter type and fails if no definition exists.
        GrowthRecipeViewModel(get(), get())
    }
    viewModel {
        ClusterViewModel(get())
    }
}
