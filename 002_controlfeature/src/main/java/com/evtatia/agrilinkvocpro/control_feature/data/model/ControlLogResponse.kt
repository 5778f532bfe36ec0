/*
 * Pairs a single actuator log entry with a message; both may be null.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.model

data class ControlLogResponse(
    val log: ActuatorLog?,
    val message: String?
)
