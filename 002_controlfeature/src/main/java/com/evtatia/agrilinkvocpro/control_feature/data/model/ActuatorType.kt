/*
 * Fixed set of actuator kinds, each paired with a readable display label.
 */
package com.evtatia.agrilinkvocpro.control_feature.data.model

enum class ActuatorType(val displayName: String) {
    WATER("Water Valve"),
    NUTRIENT("Nutrient Valve"),
    PUMP("Pump")
}
