/*
 * Forwards each commodity request to the injected API service and returns its list as is, with no
 * caching, mapping or error handling, so failures from the service reach the caller.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.repository

import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPredictionResponse
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPriceResponseItem
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.network.CommodityApiService

class CommodityRepository(private val apiService: CommodityApiService) {

    suspend fun fetchCommodityPredictions(date: String): List<CommodityPredictionResponse> {
        return apiService.getCommodityPredictions(date)
    }

    /**
     * All four strings go to the service in declared order, so both signatures must stay aligned.
     */
    suspend fun fetchCommodityPrice(
        commodityName: String,
        marketName: String,
        date: String,
        city: String
    ): List<CommodityPriceResponseItem> {
        return apiService.getCommodityPrice(commodityName, marketName, date, city)
    }
}
