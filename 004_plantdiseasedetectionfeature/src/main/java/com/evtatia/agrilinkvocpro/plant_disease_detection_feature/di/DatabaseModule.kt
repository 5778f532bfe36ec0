/*
 * Koin module for the on-device diagnosis history: one Room database, its DAO, the repository over
 * it, and the HistoryViewModel that reads it.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di

import androidx.room.Room
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.PlantDiagnosisDatabase
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history.HistoryViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val databaseModule = module {
    // A single instance backs the whole app, stored in the file plant_diagnosis.db.
    single {
        Room.databaseBuilder(androidContext(), PlantDiagnosisDatabase::class.java, "plant_diagnosis.db").build()
    }
    single { get<PlantDiagnosisDatabase>().plantDiagnosisDao() }
    single { PlantDiagnosisLocalRepository(get()) }
    viewModel { HistoryViewModel(get()) }
}
