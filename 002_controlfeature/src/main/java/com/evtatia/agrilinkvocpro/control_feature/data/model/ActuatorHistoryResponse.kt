/*
 * One page of actuator history, decoded with kotlinx.serialization; every field is nullable, so
 * callers must handle missing values.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * nextPage and previousPage are Contextual Any, so decoding them needs a serializer for Any
 * registered in the serializers module.
 */
@Serializable
data class ActuatorHistoryResponse(
    @SerialName("data") val data: List<ActuatorHistoryData>?,
    @SerialName("lastPage") val lastPage: Int?,
    @SerialName("message") val message: String?,
    @SerialName("nextPage") val nextPage: @Contextual Any?,
    @SerialName("page") val page: Int?,
    @SerialName("perPage") val perPage: Int?,
    @SerialName("previousPage") val previousPage: @Contextual Any?,
    @SerialName("statusCode") val statusCode: Int?,
    @SerialName("total") val total: Int?
)
