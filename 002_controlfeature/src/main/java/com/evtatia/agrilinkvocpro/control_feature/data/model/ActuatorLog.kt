/*
 * Serializable record of one actuator action: the actuator, its time and what triggered it.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ActuatorLog(
    val action: String?,
    val actuatorId: Int?,
    val createdAt: String?,
    val id: Int?,
    val triggeredBy: String?
)
