/*
 * Repository that forwards the clustering fetch to the injected service without caching or
 * transforming it.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository

import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.ClusteringResponse
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.ClusteringService

class ClusteringRepository(
    private val apiService: ClusteringService
) {

    /**
     * Nothing is caught here, so exceptions from the service call reach the caller.
     */
    suspend fun getRecommendation(): List<ClusteringResponse> {
        return apiService.getRecommendations()

    }

}
