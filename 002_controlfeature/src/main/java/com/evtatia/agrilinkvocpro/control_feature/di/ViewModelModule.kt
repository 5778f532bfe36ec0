/*
 * Registers both control-feature ViewModels with Koin, each created for its owner with
 * userPreferences and the shared ControlRepository from the container.
 */
package com.evtatia.agrilinkvocpro.control_feature.di

import com.evtatia.agrilinkvocpro.control_feature.presentation.control.ControlViewModel
import com.evtatia.agrilinkvocpro.control_feature.presentation.history.ControlHistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {ControlViewModel(userPreferences = get(), repository = get())}
    viewModel {ControlHistoryViewModel(userPreferences = get(), repository = get())}
}
