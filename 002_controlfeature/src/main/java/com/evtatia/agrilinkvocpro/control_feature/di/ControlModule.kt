/*
 * Registers one shared ControlRepository, built on the ControlService that Koin provides.
 */
package com.evtatia.agrilinkvocpro.control_feature.di

import com.evtatia.agrilinkvocpro.control_feature.data.repository.ControlRepository
import org.koin.dsl.module

val controlModule = module {
    single { ControlRepository(controlService = get()) }
}
