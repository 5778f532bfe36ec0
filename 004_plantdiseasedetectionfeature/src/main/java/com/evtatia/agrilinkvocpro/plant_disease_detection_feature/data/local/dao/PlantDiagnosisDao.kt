/*
 * Room access to stored diagnoses: an insert, and two queries returned as Flows that emit again
 * whenever the table changes.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlantDiagnosisDao {
    @Insert
    suspend fun insertDiagnosis(diagnosis: PlantDiagnosisEntity)

    /**
     * Newest first, by timestamp.
     */
    @Query("SELECT * FROM plant_diagnosis ORDER BY timestamp DESC")
    fun getAllDiagnosis(): Flow<List<PlantDiagnosisEntity>>

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM plant_diagnosis WHERE id = :id")
    fun getDiagnosisById(id: Int): Flow<PlantDiagnosisEntity?>
}
