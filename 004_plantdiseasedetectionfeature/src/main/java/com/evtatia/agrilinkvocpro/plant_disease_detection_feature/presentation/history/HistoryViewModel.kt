/*
 * Exposes stored plant diagnoses to the history screen: the whole list as shared state, and single
 * records looked up by id through the repository.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class HistoryViewModel(
    private val repository: PlantDiagnosisLocalRepository
) : ViewModel() {

    /**
     * Holds an empty list until the repository emits; upstream collection stops 5000 ms after the
     * last collector leaves.
     */
    val diagnoses: StateFlow<List<PlantDiagnosisEntity>> = repository.getAllDiagnosis().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        emptyList()
    )

    fun getDiagnosisById(id: Int): Flow<PlantDiagnosisEntity> {
        return repository.getDiagnosisById(id)
    }
}
