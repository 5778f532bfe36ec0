/*
 * Wraps one text string in a data class that kotlinx.serialization can encode and decode.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Part(
    val text: String
)
