/*
 * One entry of the periodic-data response; every field except nama_komoditas is nullable and
 * defaults to null.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model

data class CommodityPredictionResponse(
    val harga: Double? = null,
    val nama_komoditas: String,
    val tanggal: String? = null,
    val val_1: Double? = null,
    val val_7: Double? = null,
    val val_30: Double? = null,
    val val_90: Double? = null,
)
