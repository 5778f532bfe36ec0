/*
 * Registers one shared repository, built from the API service another Koin module must provide.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.di

import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.repository.CommodityRepository
import org.koin.dsl.module

val appModule = module {
    single { CommodityRepository(get()) }
}
