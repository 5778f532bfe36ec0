/*
 * Checks the price helpers against fixed numbers. Also checks that a price request which cannot
 * connect leaves CommodityViewModel in an Error state with the mapped message.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.utils.percentageChange
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.core.utils.toRupiahFormat
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.network.CommodityApiService
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.repository.CommodityRepository
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity.CommodityViewModel
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(AndroidJUnit4::class)
class CommodityRulesTest {
    @Test
    fun percentageChangeIsRelativeToTheFirstPriceAndZeroWithoutOne() {
        // (42000 − 40000) / 40000 × 100 = 5, and a fall to 30000 gives −25.
        assertEquals(5.0, percentageChange(40000, 42000), 1e-9)
        assertEquals(-25.0, percentageChange(40000, 30000), 1e-9)
        // A zero price on either side yields 0, instead of a division by zero or a change of −100.
        assertEquals(0.0, percentageChange(0, 42000), 0.0)
        assertEquals(0.0, percentageChange(40000, 0), 0.0)
    }

    @Test
    fun rupiahFormatDropsTheFraction() {
        // 1500.7 shows as Rp1.500, so the fraction is cut rather than rounded up, and a dot groups
        // the thousands.
        assertEquals("Rp1.500", 1500.7.toRupiahFormat())
        assertEquals("Rp42.000", 42000.toRupiahFormat())
    }

    @Test
    fun aFailedPriceCallEndsInAnErrorState() {
        // Points Retrofit at port 9 on the loopback address, where the request is expected to fail
        // to connect.
        val service = Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(CommodityApiService::class.java)
        val viewModel = CommodityViewModel(CommodityRepository(service))
        viewModel.loadCommodityPrice("Bawang Merah", "", "2024-06-01", "Kota Malang")
        // Polls for up to about five seconds: each round idles the main looper, then sleeps 100
        // ms. return@repeat ends only the current round, so once the state leaves Loading the
        // remaining rounds run without sleeping.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.value !is ResultState.Loading) return@repeat
            Thread.sleep(100)
        }
        assertEquals(ResultState.Error("Gagal terhubung ke server"), viewModel.state.value)
    }
}
