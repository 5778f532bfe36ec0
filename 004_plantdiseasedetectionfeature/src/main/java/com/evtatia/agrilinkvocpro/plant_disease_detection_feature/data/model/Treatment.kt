/*
 * One treatment step from the diagnosis JSON; a missing key decodes to null.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Treatment(
    val method: String? = null,
    val description: String? = null
)
