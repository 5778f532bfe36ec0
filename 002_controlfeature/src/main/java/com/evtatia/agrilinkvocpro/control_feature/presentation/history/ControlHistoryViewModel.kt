package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryData
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryResponse
import com.evtatia.agrilinkvocpro.control_feature.data.repository.ControlRepository
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import com.evtatia.agrilinkvocpro.data.UserPreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Log tag that matches the view model's class name.
 */
private const val TAG = "ControlHistoryViewModel"

class ControlHistoryViewModel(
    private val userPreferences: UserPreferences,
    private val repository: ControlRepository
) : ViewModel() {

    private val _historyState = MutableStateFlow<ControlState<ActuatorHistoryResponse>>(ControlState.Idle)
    val historyState: StateFlow<ControlState<ActuatorHistoryResponse>> = _historyState
    private val _historyList = mutableListOf<ActuatorHistoryData>()
    /**
     * A read-only view of the same backing list, so it reflects later loads and resets.
     */
    val historyList: List<ActuatorHistoryData> get() = _historyList

    private var currentPage = 1
    private var isLastPage = false
    private var isLoadingMore = false
    private val limitPerPage = 10
    private var loadMoreJob: Job? = null

    init {
        loadInitialHistory()
    }

    fun isLastPage(): Boolean = isLastPage

    fun loadInitialHistory() {
        // A page still in flight belongs to the list being replaced: it is cancelled so it neither
        // adds its rows nor moves the page counter that this load starts again from 1.
        loadMoreJob?.cancel()
        _historyState.value = ControlState.Loading
        currentPage = 1
        isLastPage = false
        isLoadingMore = false
        _historyList.clear()

        viewModelScope.launch {
            val token = userPreferences.tokenFlow.first()
            val bearer = "Bearer $token"

            try {
                delay(500)
                val response = repository.getActuatorHistory(bearer, page = currentPage, limit = limitPerPage)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Cleared again here because the list may have changed during the 500 ms delay
                    // after the clear above.
                    _historyList.clear()
                    _historyList.addAll(body?.data?.filterNotNull() ?: emptyList())
                    // A missing or null lastPage counts as 1, so the first page is then treated as
                    // the last and paging stops.
                    isLastPage = currentPage >= (body?.lastPage ?: 1)
                    _historyState.value = ControlState.Success(body)
                } else {
                    _historyState.value = ControlState.Error(response.message())
                }
            } catch (e: Exception) {
                _historyState.value = ControlState.Error(e.mapToUserFriendlyError())
            }
        }
    }

    fun loadMoreHistory() {
        // Drops calls while a page is in flight, before the first page's rows have arrived (it is
        // loading or failed) or after the last page, so one page is never fetched twice or skipped.
        if (isLoadingMore || isLastPage || _historyList.isEmpty()) return
        isLoadingMore = true
        // The page is advanced before the request, and every failure path below steps it back so a
        // retry asks for the same page; a cancelled page is not a failure, as the refresh that
        // cancels it has already set the page.
        currentPage++

        loadMoreJob = viewModelScope.launch {
            val token = userPreferences.tokenFlow.first()
            val bearer = "Bearer $token"

            try {
                val response = repository.getActuatorHistory(bearer, page = currentPage, limit = limitPerPage)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Rows are appended, so after pages 1 and 2 with a limit of 10 the list holds
                    // up to 20 rows.
                    _historyList.addAll(body?.data?.filterNotNull() ?: emptyList())
                    isLastPage = currentPage >= (body?.lastPage ?: 1)
                    _historyState.value = ControlState.Success(body)
                } else {
                    // Roll back the page that failed to load
                    currentPage--
                    _historyState.value = ControlState.Error(response.message())
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                currentPage--
                _historyState.value = ControlState.Error(e.mapToUserFriendlyError())
            } finally {
                // Released on success and on failure alike, so one error does not block all later
                // loads.
                isLoadingMore = false
            }
        }
    }
}
