/*
 * Lets callers work with plain strings. Each control method wraps the action text in a text/plain
 * request body before making the multipart call. The status and history methods pass their
 * arguments through unchanged. The raw Retrofit Response is returned, so the caller must check for
 * success and read the body.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.repository

import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorStatusResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ControlLogResponse
import com.evtatia.agrilinkvocpro.control_feature.data.network.ControlService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class ControlRepository(
    private val controlService: ControlService
) {
    /**
     * authHeader is sent exactly as given; no scheme or prefix is added here.
     */
    suspend fun controlWaterValve(authHeader: String, action: String): Response<ControlLogResponse> {
        val actionBody = action.toRequestBody("text/plain".toMediaTypeOrNull()) // Mengubah String menjadi RequestBody
        return controlService.controlWaterValve(authHeader, actionBody)
    }

    suspend fun controlNutrientValve(authHeader: String, action: String): Response<ControlLogResponse> {
        val actionBody = action.toRequestBody("text/plain".toMediaTypeOrNull()) // Mengubah String menjadi RequestBody
        return controlService.controlNutrientValve(authHeader, actionBody)
    }

    suspend fun controlPump(authHeader: String, action: String): Response<ControlLogResponse> {
        val actionBody = action.toRequestBody("text/plain".toMediaTypeOrNull()) // Mengubah String menjadi RequestBody
        return controlService.controlPump(authHeader, actionBody)
    }

    suspend fun getActuatorStatus(authHeader: String): Response<ActuatorStatusResponse>{
        return controlService.getActuatorStatus(authHeader)
    }
    /**
     * Every filter defaults to null, which keeps it out of the query. For example,
     * getActuatorHistory(auth, page = 2, limit = 10) asks for page 2 with 10 entries and no other
     * filters.
     */
    suspend fun getActuatorHistory(
        authHeader: String,
        actuatorId: Int? = null,
        status: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        page: Int?=null,
        limit: Int?=null,
        sortField: String? = null,
        sortDirection: String? = null,
    ): Response<ActuatorHistoryResponse>{
        // Arguments are passed by position, so their order must match the parameter order of
        // getActuatorsControlLog.
        return  controlService.getActuatorsControlLog(authHeader, actuatorId, status, startDate, endDate, page, limit, sortField, sortDirection)
    }


}
