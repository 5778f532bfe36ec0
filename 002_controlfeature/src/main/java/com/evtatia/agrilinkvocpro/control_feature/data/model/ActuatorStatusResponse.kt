/*
 * Wraps a list of actuator statuses with a message; both may be null.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.model

data class ActuatorStatusResponse(
    val data: List<ActuatorStatus>?,
    val message: String?
)
