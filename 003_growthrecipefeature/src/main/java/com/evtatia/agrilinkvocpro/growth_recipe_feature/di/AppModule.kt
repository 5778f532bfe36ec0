/*
 * Koin module that registers both repositories as singletons, each built from a service resolved
 * through get(), which networkModule supplies; resolution fails if no loaded module defines that
 * service.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.di

import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.ClusteringService
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.GrowthRecipeService
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository.ClusteringRepository
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository.GraphicDataRepository
import org.koin.dsl.module

val appModule = module {
    single { GraphicDataRepository(get<GrowthRecipeService>()) }
    single { ClusteringRepository(get<ClusteringService>()) }
}
