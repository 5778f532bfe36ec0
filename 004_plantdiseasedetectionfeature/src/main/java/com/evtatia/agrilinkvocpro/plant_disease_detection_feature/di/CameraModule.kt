/*
 * Koin module that builds CameraViewModel from the detection repository and the local diagnosis
 * repository, both resolved from other modules.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val cameraModule = module {
    viewModel { CameraViewModel(get(), get()) }
}
