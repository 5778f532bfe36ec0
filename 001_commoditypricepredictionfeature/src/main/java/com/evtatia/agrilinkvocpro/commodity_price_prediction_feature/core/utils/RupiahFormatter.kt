/*
 * Formats numbers as Indonesian rupiah text and computes the percentage change between two prices.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.utils

import java.text.NumberFormat
import java.util.Locale

fun Number.toRupiahFormat(): String {
    val formatter = NumberFormat.getCurrencyInstance(Locale("in", "ID"))
    return formatter.format(this.toLong()).replace(",00", "") // biar gak ada desimal
}

fun percentageChange(from: Number, to: Number): Double {
    // Either value being zero yields 0.0; otherwise, for example, going from 200 to 250 gives
    // 25.0.
    if (from.toDouble() == 0.0 || to.toDouble() == 0.0) return 0.0
    return ((to.toDouble()-from.toDouble()) / from.toDouble()*100)

}
