/*
 * Turns daily soil readings into the numeric series for one sensor, chosen by its label.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.core.utils

import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.NpkWithDay

fun getValuesForSensorNpk(sensor: String, data: List<NpkWithDay>): List<Double> {
    // Labels must match exactly, and an unknown label gives an empty list. Null readings are
    // skipped, so 5 days with 2 null pH values yield 3 numbers.
    return when (sensor) {
        "Suhu Tanah" -> data.mapNotNull { it.soilTemperature?.toDouble() }
        "Kelembapan" -> data.mapNotNull { it.soilHumidity?.toDouble() }
        "Konduktivitas" -> data.mapNotNull { it.soilConductivity?.toDouble() }
        "PH Tanah" -> data.mapNotNull { it.soilPh?.toDouble() }
        "Nitrogen" -> data.mapNotNull { it.soilNitrogen?.toDouble() }
        "Pospor" -> data.mapNotNull { it.soilPhosphorus?.toDouble() }
        "Kalium" -> data.mapNotNull { it.soilPotassium?.toDouble() }
        else -> emptyList()
    }
}
