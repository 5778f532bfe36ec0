/*
 * Declares the Retrofit API for the actuator backend. Three multipart POST calls send an action
 * string to the water valve, the nutrient valve or the pump, one GET reads the current actuator
 * status, and one GET reads a filtered, paged control log. Every call takes the Authorization
 * header value from the caller. Results come back in a Response wrapper, so an HTTP error status
 * arrives as a non-successful response rather than an exception.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.network

import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorStatusResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ControlLogResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ControlService {

    /**
     * The action is sent as a multipart form part named "action", so callers must supply it as a
     * RequestBody.
     */
    @POST("api/actuators/water-valve/control")
    @Multipart
    suspend fun controlWaterValve(
        @Header("Authorization") authHeader: String,
        @Part("action") action: RequestBody,
    ): Response<ControlLogResponse>

    @POST("api/actuators/nutrient-valve/control")
    @Multipart
    suspend fun controlNutrientValve(
        @Header("Authorization") authHeader: String,
        @Part("action") action: RequestBody,
    ): Response<ControlLogResponse>

    @POST("api/actuators/pump/control")
    @Multipart
    suspend fun controlPump(
        @Header("Authorization") authHeader: String,
        @Part("action") action: RequestBody,
    ): Response<ControlLogResponse>

    @GET("api/actuators/status")
    suspend fun getActuatorStatus(
        @Header("Authorization") authHeader: String,
    ): Response<ActuatorStatusResponse>

    /**
     * Retrofit leaves out any query parameter whose value is null, so a call with only the header
     * sends no filter, paging or sort parameters.
     */
    @GET("api/actuator-control-logs")
    suspend fun getActuatorsControlLog(
        @Header("Authorization") authHeader: String,
        @Query("actuatorId") actuatorId: Int? = null,
        @Query("status") status: String? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("sort_field") sortField: String? = null,
        @Query("sort_direction") sortDirection: String? = null,
    ): Response<ActuatorHistoryResponse>

}
