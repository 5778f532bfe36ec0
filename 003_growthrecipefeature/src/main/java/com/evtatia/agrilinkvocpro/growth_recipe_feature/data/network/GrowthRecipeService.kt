/*
 * Retrofit interface for sensor-reading searches that returns the raw Response, so callers check
 * the status and body themselves.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network

import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.NpkGraphicDayResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GrowthRecipeService {
    /**
     * Query keys use bracket notation, timeRange defaults to DAILY, and the Authorization header
     * is passed through unchanged.
     */
    @GET("api/sensor-readings/search")
    suspend fun getNpkDataSensorDaily(
        @Header("Authorization") authHeader: String,
        @Query("range[start]") startDate: String,
        @Query("range[end]") endDate: String,
        @Query("range[time_range]") timeRange: String = "DAILY",
        @Query("sensor") sensor: String,
    ): Response<NpkGraphicDayResponse>
}
