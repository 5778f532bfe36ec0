/*
 * Plain nullable record of one actuator's current state and last change.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.model

data class ActuatorStatus(
    val currentStatus: String?,
    val lastChangedAt: String?,
    val lastTriggeredBy: String?,
    val name: String?
)
