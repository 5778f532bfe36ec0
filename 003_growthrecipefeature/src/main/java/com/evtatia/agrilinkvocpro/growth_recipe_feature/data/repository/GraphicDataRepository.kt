/*
 * Repository that passes NPK sensor-reading queries straight to the injected GrowthRecipeService
 * and returns its Response unchanged.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository

import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.NpkGraphicDayResponse
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.GrowthRecipeService
import retrofit2.Response

class GraphicDataRepository(
    private val apiService: GrowthRecipeService
) {
    /**
     * Keeps the service's DAILY default so callers may omit timeRange.
     */
    suspend fun getNpkDataSensor(
        authHeader: String,
        startDate: String,
        endDate: String,
        timeRange: String = "DAILY",
        sensor: String
    ):  Response<NpkGraphicDayResponse> {
        // Arguments are passed by position, so they must match the service's parameter order.
        return apiService.getNpkDataSensorDaily(authHeader,startDate,endDate,timeRange,sensor)
    }
}
