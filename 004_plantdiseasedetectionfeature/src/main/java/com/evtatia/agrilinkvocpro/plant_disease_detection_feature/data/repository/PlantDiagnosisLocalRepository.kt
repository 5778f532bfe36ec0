/*
 * Passes inserts and queries straight to the DAO, except that a single diagnosis is read only once
 * its row exists.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.dao.PlantDiagnosisDao
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The diagnoses stored on the device, newest first.
 */
class PlantDiagnosisLocalRepository(private val dao: PlantDiagnosisDao) {
    suspend fun insertDiagnosis(diagnosis: PlantDiagnosisEntity) = dao.insertDiagnosis(diagnosis)

    fun getAllDiagnosis(): Flow<List<PlantDiagnosisEntity>> = dao.getAllDiagnosis()

    /**
     * filterNotNull drops the null that Room emits for a missing id, so a collector simply waits
     * until such a row appears.
     */
    fun getDiagnosisById(id: Int): Flow<PlantDiagnosisEntity> = dao.getDiagnosisById(id).filterNotNull()
}
