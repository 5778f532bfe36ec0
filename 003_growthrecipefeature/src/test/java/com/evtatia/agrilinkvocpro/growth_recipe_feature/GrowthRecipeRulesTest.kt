/*
 * Robolectric tests of the rules behind the growth recipe screens: picking readings by measurement
 * name, the daily chart request and its result states, choosing the latest clustering record, and
 * formatting its date. The view models run over hand-made service objects. runLooper lets their
 * coroutines finish before the state is read.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.toFormattedString
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.growth_recipe_feature.core.utils.getValuesForSensorNpk
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.ClusteringResponse
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.NpkGraphicDayResponse
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.NpkWithDay
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.ClusteringService
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.network.GrowthRecipeService
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository.ClusteringRepository
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository.GraphicDataRepository
import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe.GrowthRecipeViewModel
import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recomendation.ClusterViewModel
import com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recomendation.formatDate
import java.io.IOException
import java.time.Duration
import java.util.Date
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

@RunWith(AndroidJUnit4::class)
class GrowthRecipeRulesTest {
    /**
     * Idles the main looper five times for 100 ms each, 500 ms in all, so work the view models
     * post to the main thread has run.
     */
    private fun runLooper() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * Records built with the same cluster are equal, which lets the assertions compare whole
     * ResultState values.
     */
    private fun record(cluster: Int) = ClusteringResponse(
        cluster, "06:00", "r$cluster", "p$cluster", "2024-06-01", "Sat, 1 Jun 2024 11:05:00 GMT", 60.0, 6.5, 1, 26.0
    )

    /**
     * Builds a ClusterViewModel whose service returns or throws through answer, requests a
     * recommendation, and reads the state once the looper has run.
     */
    private fun clusterState(answer: () -> List<ClusteringResponse>): ResultState<ClusteringResponse> {
        val viewModel = ClusterViewModel(ClusteringRepository(object : ClusteringService {
            override suspend fun getRecommendations() = answer()
        }))
        viewModel.getRecommendation()
        runLooper()
        return viewModel.state.value
    }

    @Test
    fun measurementsArePickedByTheirNameAndMissingReadingsDropped() {
        val days = listOf(
            NpkWithDay(1, null, 25, 60, 400, 6.5, 50, 20, 100),
            NpkWithDay(2, null, 26.5, null, 410, 6.6, 51, 21, 101),
        )
        // Kelembapan reads a value that is null on day 2, so only 60.0 is left; integer readings
        // come back as Doubles.
        assertEquals(listOf(60.0), getValuesForSensorNpk("Kelembapan", days))
        assertEquals(listOf(25.0, 26.5), getValuesForSensorNpk("Suhu Tanah", days))
        assertEquals(listOf(100.0, 101.0), getValuesForSensorNpk("Kalium", days))
        // Names are matched exactly, so lowercase kalium yields an empty list.
        assertEquals(emptyList<Double>(), getValuesForSensorNpk("kalium", days))
    }

    @Test
    fun theChartAsksForTheLastTenDaysAndShowsAFailedAnswer() {
        val asked = mutableListOf<String>()
        var answer: Response<NpkGraphicDayResponse> = Response.success(NpkGraphicDayResponse(emptyMap(), 200, null))
        val service = object : GrowthRecipeService {
            override suspend fun getNpkDataSensorDaily(
                authHeader: String, startDate: String, endDate: String, timeRange: String, sensor: String
            ): Response<NpkGraphicDayResponse> {
                asked += listOf(startDate, endDate, timeRange, sensor)
                return answer
            }
        }
        val viewModel = GrowthRecipeViewModel(
            UserPreferences(ApplicationProvider.getApplicationContext()), GraphicDataRepository(service)
        )
        viewModel.getGraphicData("2")
        runLooper()
        // The window is ten days counting today. The start is nine days back, so on the 10th of a
        // month it starts on the 1st.
        val tenDaysAgo = Date(System.currentTimeMillis() - 9L * 24 * 60 * 60 * 1000).toFormattedString()
        assertEquals(listOf(tenDaysAgo, Date().toFormattedString(), "DAILY", "2"), asked)
        // A successful answer is wrapped as it is in Success.
        assertEquals(ResultState.Success(NpkGraphicDayResponse(emptyMap(), 200, null)), viewModel.getGraphicState.value)

        answer = Response.error(500, "{}".toResponseBody())
        viewModel.getGraphicData("2")
        runLooper()
        // Retrofit's Response.error builds a response whose message is Response.error(), so a
        // failed answer becomes an Error carrying that message.
        assertEquals(ResultState.Error("Response.error()"), viewModel.getGraphicState.value)
    }

    @Test
    fun theLatestClusteringIsShownAndAnEmptyOrFailedAnswerIsAnError() {
        // From three records, the last one in the list is shown. No records and a thrown
        // IOException give the two error texts.
        assertEquals(ResultState.Success(record(2)), clusterState { listOf(record(0), record(1), record(2)) })
        assertEquals(ResultState.Error("Data tidak ditemukan"), clusterState { emptyList() })
        assertEquals(ResultState.Error("Gagal terhubung ke server"), clusterState { throw IOException("refused") })
    }

    @Test
    fun datesAreShownInJakartaTime() {
        // 11:05 GMT plus seven hours is 18:05, written with an Indonesian month name.
        assertEquals("01 Juni 2024, 18:05", formatDate("Sat, 1 Jun 2024 11:05:00 GMT"))
    }
}
