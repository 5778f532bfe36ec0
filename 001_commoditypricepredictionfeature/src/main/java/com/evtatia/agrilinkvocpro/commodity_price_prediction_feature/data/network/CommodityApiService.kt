/*
 * Declares the Retrofit API: periodic-data takes a date and returns prediction entries, while
 * harga returns price rows matched on the komoditas, pasar, tanggal and kab_kota query values.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.network

import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPredictionResponse
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPriceResponseItem
import retrofit2.http.GET
import retrofit2.http.Query

interface CommodityApiService {

    /**
     * Since the function is suspend and returns a plain body type, a non-success HTTP status
     * surfaces as an exception.
     */
    @GET("api/periodic-data")
    suspend fun getCommodityPredictions(
        @Query("tanggal") date: String,
    ): List<CommodityPredictionResponse>

    @GET("api/harga")
    suspend fun getCommodityPrice(
        @Query("komoditas") komoditas: String,
        @Query("pasar") pasar: String,
        @Query("tanggal") tanggal: String,
        @Query("kab_kota") kabKota: String,
    ): List<CommodityPriceResponseItem>

}
