/*
 * Room database with one table of stored plant diagnoses, at schema version 1 and with no schema
 * export; the DAO below gives access to it.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.dao.PlantDiagnosisDao
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity

@Database(entities = [PlantDiagnosisEntity::class], version = 1, exportSchema = false)
abstract class PlantDiagnosisDatabase : RoomDatabase() {
    abstract fun plantDiagnosisDao(): PlantDiagnosisDao
}
