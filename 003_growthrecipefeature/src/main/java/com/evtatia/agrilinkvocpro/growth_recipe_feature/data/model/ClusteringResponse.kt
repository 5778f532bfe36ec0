/*
 * Holds one clustering result parsed by Gson, where SerializedName maps JSON keys, some with
 * spaces or capitals, onto Kotlin properties.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is declared non-null, yet Gson can leave a missing key as null or zero, because
 * it skips Kotlin's constructor checks.
 */
data class ClusteringResponse(
    @SerializedName("Cluster")
    val cluster: Int,

    @SerializedName("Jam")
    val jam: String,

    @SerializedName("Rekomendasi")
    val rekomendasi: String,

    @SerializedName("Rekomendasi Perawatan")
    val rekomendasiPerawatan: String,

    @SerializedName("Tanggal")
    val tanggal: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("humidity")
    val humidity: Double,

    @SerializedName("ph")
    val ph: Double,

    @SerializedName("sensor_id")
    val sensorId: Int,

    @SerializedName("temperature")
    val temperature: Double
)
