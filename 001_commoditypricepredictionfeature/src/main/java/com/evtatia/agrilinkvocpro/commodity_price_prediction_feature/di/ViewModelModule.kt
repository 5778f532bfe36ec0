/*
 * Declares both view models as factories, so every request for one builds a fresh instance with
 * its single constructor argument resolved from the container.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.di

import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity.CommodityViewModel
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.prediction.PredictionViewModel
import org.koin.dsl.module

val viewModelModule = module {
    factory { PredictionViewModel(get()) }
    factory { CommodityViewModel(get()) }
}
