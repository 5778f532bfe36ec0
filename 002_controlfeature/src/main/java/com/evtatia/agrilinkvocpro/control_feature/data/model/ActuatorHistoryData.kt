package com.evtatia.agrilinkvocpro.control_feature.data.model

/**
 * An entry of the control history is the log entry that each control command writes.
 */
typealias ActuatorHistoryData = ActuatorLog
