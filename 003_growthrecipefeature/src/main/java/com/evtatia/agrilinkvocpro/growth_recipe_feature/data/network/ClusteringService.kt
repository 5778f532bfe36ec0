/*
 * Retrofit interface whose single suspend call GETs api/data and decodes a list of clustering
 * responses.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network

import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.ClusteringResponse
import retrofit2.http.GET

interface ClusteringService {
    @GET("api/data")
    suspend fun getRecommendations(): List<ClusteringResponse>
}
