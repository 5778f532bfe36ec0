/*
 * Checks ControlViewModel and ControlHistoryViewModel against a fake ControlService instead of the
 * network. Each test sets what the fake answers and builds a view model over a ControlRepository.
 * It then advances the Robolectric main looper with runLooper so the launched work finishes before
 * the asserts. The fake records every history page asked for. That record lets tests check that a
 * failed page is asked for again, and that a refresh started while a page is in flight wins.
 */
package com.evtatia.agrilinkvocpro.control_feature

import android.os.Looper
import androidx.compose.foundation.lazy.LazyListState
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorLog
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorStatus
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorStatusResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorType
import com.evtatia.agrilinkvocpro.control_feature.data.model.ControlLogResponse
import com.evtatia.agrilinkvocpro.control_feature.data.network.ControlService
import com.evtatia.agrilinkvocpro.control_feature.data.repository.ControlRepository
import com.evtatia.agrilinkvocpro.control_feature.presentation.control.ControlUiEvent
import com.evtatia.agrilinkvocpro.control_feature.presentation.control.ControlViewModel
import com.evtatia.agrilinkvocpro.control_feature.presentation.history.ControlHistoryLoadMoreWatcher
import com.evtatia.agrilinkvocpro.control_feature.presentation.history.ControlHistoryViewModel
import com.evtatia.agrilinkvocpro.data.UserPreferences
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

@RunWith(AndroidJUnit4::class)
class ControlRulesTest {
    /** A farm API whose answers each test sets. */
    private class FakeService : ControlService {
        /**
         * Defaults to a successful answer that lists no actuators.
         */
        var status: Response<ActuatorStatusResponse> = Response.success(ActuatorStatusResponse(emptyList(), null))
        /**
         * By default, answers each command with a log whose action is the text that was sent.
         */
        var echo: (String) -> Response<ControlLogResponse> = { Response.success(ControlLogResponse(log(it), null)) }
        /**
         * Every page number asked for, in order, with failed requests included.
         */
        val pages = mutableListOf<Int?>()
        /**
         * The page that fails. 0 matches no page, since the tests expect the history to start at
         * page 1.
         */
        var failPage = 0

        /**
         * Each control call decodes its request body to text and hands it to echo, so the answer
         * repeats the sent action.
         */
        override suspend fun controlWaterValve(authHeader: String, action: RequestBody) = echo(text(action))
        override suspend fun controlNutrientValve(authHeader: String, action: RequestBody) = echo(text(action))
        override suspend fun controlPump(authHeader: String, action: RequestBody) = echo(text(action))
        override suspend fun getActuatorStatus(authHeader: String) = status
        override suspend fun getActuatorsControlLog(
            authHeader: String, actuatorId: Int?, status: String?, startDate: String?, endDate: String?,
            page: Int?, limit: Int?, sortField: String?, sortDirection: String?,
        ): Response<ActuatorHistoryResponse> {
            pages += page
            // A failing page answers after a while, so a refresh can start while it is in flight.
            if (page == failPage) return delay(300).let { Response.error(500, "{}".toResponseBody()) }
            // A full page of limit identical logs. The tests expect ten entries per loaded page,
            // so the repository asks for ten.
            val logs = (1..limit!!).map { log("ON") }
            return Response.success(ActuatorHistoryResponse(logs, 3, null, null, page, limit, null, 200, 30))
        }

        private fun text(body: RequestBody) = Buffer().also { body.writeTo(it) }.readUtf8()
        private fun log(action: String) = ActuatorLog(action, 3, "2024-06-01T00:00:00Z", 1, "USER")
    }

    /**
     * JUnit creates a new instance for each test, so each test gets its own fake and its own page
     * record.
     */
    private val service = FakeService()
    private val preferences = UserPreferences(ApplicationProvider.getApplicationContext())

    /**
     * Advances the main looper by two seconds in 100 ms steps, running whatever becomes due.
     */
    private fun runLooper() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun statusIsMappedByDisplayNameAndUnknownNamesAreSkipped() {
        // "Pump" is ON and "Water Valve" is OFF. "Sprinkler" matches no actuator, and the nutrient
        // valve has no entry, so only pumpStatus ends up true.
        service.status = Response.success(ActuatorStatusResponse(listOf(
            ActuatorStatus("ON", null, null, "Pump"),
            ActuatorStatus("OFF", null, null, "Water Valve"),
            ActuatorStatus("ON", null, null, "Sprinkler"),
        ), null))
        val viewModel = ControlViewModel(preferences, ControlRepository(service))
        runLooper()
        assertTrue(viewModel.allActuatorState.value is ControlState.Success)
        assertTrue(viewModel.pumpStatus.value)
        assertFalse(viewModel.waterValveStatus.value)
        assertFalse(viewModel.nutritionValveStatus.value)
    }

    @Test
    fun aRefusedStatusCallShowsTheErrorBody() {
        // The text of the error body becomes the Error message unchanged.
        service.status = Response.error(401, "Unauthorized".toResponseBody())
        val viewModel = ControlViewModel(preferences, ControlRepository(service))
        runLooper()
        assertEquals(ControlState.Error("Unauthorized"), viewModel.allActuatorState.value)
    }

    @Test
    fun theSwitchFollowsTheEchoedActionAndFailuresAreReported() {
        val viewModel = ControlViewModel(preferences, ControlRepository(service))
        val events = mutableListOf<ControlUiEvent>()
        // Collects on Main before any command is sent, so every event sent afterwards is captured.
        CoroutineScope(Dispatchers.Main).launch { viewModel.uiEvent.collect { events += it } }
        // The answer carries no log. Although ON was asked for, the pump stays off and the message
        // says OFF.
        service.echo = { Response.success(ControlLogResponse(null, "no log")) }
        viewModel.controlActuator(ActuatorType.PUMP, true)
        runLooper()
        assertFalse(viewModel.pumpStatus.value)
        assertEquals(ControlUiEvent.Success("Pump turned OFF"), events.last())

        // A 400 answer is reported with the actuator's name and the body text, and isLoading
        // returns to false.
        service.echo = { Response.error(400, "action must be ON or OFF".toResponseBody()) }
        viewModel.controlActuator(ActuatorType.WATER, true)
        runLooper()
        assertEquals(ControlUiEvent.Error("Failed to control Water Valve: action must be ON or OFF"), events.last())
        assertFalse(viewModel.isLoading.value)
    }

    @Test
    fun aFailedPageIsRolledBackAndAskedForAgain() {
        val viewModel = ControlHistoryViewModel(preferences, ControlRepository(service))
        viewModel.loadMoreHistory() // dropped: the first page is still loading
        runLooper()
        assertEquals(10, viewModel.historyList.size)
        // Page 2 now fails, and the view model has to report Error without moving past that page.
        service.failPage = 2
        viewModel.loadMoreHistory()
        runLooper()
        assertTrue(viewModel.historyState.value is ControlState.Error)
        service.failPage = 0
        viewModel.loadMoreHistory()
        runLooper()
        // Page 2 is asked for twice because the failed attempt did not advance the page, and only
        // the retry adds its ten logs.
        assertEquals(listOf<Int?>(1, 2, 2), service.pages)
        assertEquals(20, viewModel.historyList.size)
        assertFalse(viewModel.isLastPage())
    }

    @Test
    fun theFirstPageIsNeverSkipped() {
        // Page 1 fails, so the history list stays empty.
        service.failPage = 1
        val viewModel = ControlHistoryViewModel(preferences, ControlRepository(service))
        runLooper()
        // The end-of-list watcher over the failed first page's empty list asks for no next page.
        val watcher = CoroutineScope(Dispatchers.Main).launch {
            ControlHistoryLoadMoreWatcher(LazyListState(), viewModel).invoke(this)
        }
        runLooper()
        // Cancelled before the check, so only the requests made while it ran are counted.
        watcher.cancel()
        assertEquals(listOf<Int?>(1), service.pages)

        service.failPage = 2
        viewModel.loadInitialHistory()
        runLooper()
        viewModel.loadMoreHistory()
        // Page 2 will fail after its 300 ms delay. The refresh still ends with page 1 as the last
        // request, ten entries and a Success state, so the late failure does not replace it.
        viewModel.loadInitialHistory() // pulled while page 2 is still in flight
        runLooper()
        assertEquals(1, service.pages.last())
        assertEquals(10, viewModel.historyList.size)
        assertTrue(viewModel.historyState.value is ControlState.Success)
    }
}
