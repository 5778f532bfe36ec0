/*
 * Holds a plant disease result: cause, description and diagnosis text, plus lists of prevention
 * items and treatments.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so input that omits a key still decodes.
 */
@Serializable
data class PlantDiseaseDetectionResponse(
    val cause: String? = null,
    val description: String? = null,
    val diagnosis: String? = null,
    val prevention: List<String>? = null,
    val treatment: List<Treatment>? = null
)
