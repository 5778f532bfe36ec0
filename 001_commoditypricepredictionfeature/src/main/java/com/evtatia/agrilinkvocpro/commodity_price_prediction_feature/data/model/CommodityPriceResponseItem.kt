/*
 * One price row from the harga endpoint; all fields are nullable and have no defaults.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model

data class CommodityPriceResponseItem(
    val harga: Int?,
    val kab_kota: String?,
    val komoditas_nama: String?,
    val pasar: String?,
    val satuan: String?,
    val tanggal: String?
)
