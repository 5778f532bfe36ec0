/*
 * Drives the price activity end to end. Choosing a commodity must list markets dated yesterday,
 * and the prediction button must open one card per commodity.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.core.utils.extention.toFormattedString
import com.evtatia.agrilinkvocpro.waitForText
import java.util.Calendar
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PricePredictionActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<PricePredictionActivity>()

    @Test
    fun pickingACommodityListsYesterdaysPricesOfTheLocation() {
        rule.waitForText("Pilih Komoditas")
        // Clicks the initially selected commodity, commodityOptions[0], then the "Bawang Merah"
        // option once it shows.
        rule.onNodeWithText("Cabe Rawit Merah").performClick()
        rule.waitForText("Bawang Merah")
        rule.onNodeWithText("Bawang Merah").performClick()
        rule.waitForText("Pasar Besar")
        // Computed the same way as the screen's dateYesterday, so the expected row text matches.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time.toFormattedString()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Pasar Dinoyo"))
        // The location is still the default, locationOptions[0], and the row text follows the
        // screen's "city · date" format.
        rule.waitForText("Kota Malang · $yesterday")
    }

    @Test
    fun predictionButtonListsACardPerCommodity() {
        // hasClickAction singles out the button among the nodes that read "Prediksi Harga".
        rule.onNode(hasText("Prediksi Harga") and hasClickAction()).performClick()
        rule.waitForText("Harga Hari Ini")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Tomat Merah"))
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("3 Bulan ke Depan"))
    }
}
