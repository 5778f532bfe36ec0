package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A stored diagnosis: the JPEG picture, the diagnosis and its description, and when it was made
 * (epoch milliseconds). Serializable, so a SavedStateHandle can hand it on.
 */
@Entity(tableName = "plant_diagnosis")
data class PlantDiagnosisEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val image: ByteArray,
    val diagnosis: String,
    val description: String,
    val timestamp: Long
) : Serializable
