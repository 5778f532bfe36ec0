/*
 * Koin module that builds two separate Retrofit stacks, one for clustering and one for recipe
 * sensor data, each with its own OkHttpClient and base URL. Named qualifiers keep the clients and
 * Retrofit instances apart, while the services are registered by type alone.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.di

import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.ClusteringService
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.GrowthRecipeService
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Needed because both stacks define the same OkHttpClient and Retrofit types.
 */
val CLUSTER_CLIENT = named("CLUSTER_CLIENT")
val CLUSTER_RETROFIT = named("CLUSTER_RETROFIT")
val RECIPE_CLIENT = named("RECIPE_CLIENT")
val RECIPE_RETROFIT = named("RECIPE_RETROFIT")


val networkModule = module {
    single(CLUSTER_CLIENT) {
        OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()
    }
    // The base URL is read from a system property, with the literal as fallback; Retrofit requires
    // the trailing slash.
    single(CLUSTER_RETROFIT) {
        Retrofit.Builder()
            .baseUrl(System.getProperty("cluster.base.url", "http://api.example:5050/"))
            .client(get<OkHttpClient>(CLUSTER_CLIENT))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single {
        get<Retrofit>(CLUSTER_RETROFIT).create(ClusteringService::class.java)
    }
    // Uses a shorter connect timeout than the clustering client: 2 seconds versus 5.
    single (RECIPE_CLIENT){
        OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .build()
    }
    single (RECIPE_RETROFIT){
       Retrofit.Builder()
            .baseUrl(System.getProperty("recipe.base.url", "https://api.example:3042/"))
            .client(get<OkHttpClient>(RECIPE_CLIENT))
           .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single {
        get<Retrofit>(RECIPE_RETROFIT).create(GrowthRecipeService::class.java)
    }
}
