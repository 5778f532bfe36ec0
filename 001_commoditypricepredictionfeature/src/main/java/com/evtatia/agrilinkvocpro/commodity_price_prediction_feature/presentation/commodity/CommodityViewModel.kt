/*
 * Loads commodity prices through the repository and exposes the outcome as a StateFlow of
 * ResultState. The state starts as Idle, switches to Loading on each request, then ends as Success
 * with the list or as Error with a user-facing message. Each request runs in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.commodity

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPriceResponseItem
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.repository.CommodityRepository
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Tag for the log lines written by this class.
 */
private const val TAG = "CommodityViewModel"

class CommodityViewModel(
    private val repository: CommodityRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; callers see the read-only view below.
     */
    private val _state =
        MutableStateFlow<ResultState<List<CommodityPriceResponseItem>>>(ResultState.Idle)

    val state: StateFlow<ResultState<List<CommodityPriceResponseItem>>> = _state

    /**
     * Calls are neither deduplicated nor cancelled. Two quick calls run at the same time, and
     * whichever finishes last sets the final state.
     */
    fun loadCommodityPrice(
        commodityName: String,
        market: String,
        date: String,
        city: String
    ) {
        viewModelScope.launch {
            // Loading is set before the request starts, so observers see progress right away.
            _state.value = ResultState.Loading
            try {
                val result = repository.fetchCommodityPrice(commodityName, market, date, city)
                Log.d(TAG, "loadCommodityPrice: $commodityName, $market, $date, $city")
                _state.value = ResultState.Success(result)
                Log.d(TAG, "loadCommodityPrice: $result")
            } catch (e: Exception) {
                // Any exception ends as Error carrying the mapped message; the raw exception goes
                // only to the log.
                val errorMessage = e.mapToUserFriendlyError()
                _state.value = ResultState.Error(errorMessage)
                Log.e(TAG, "loadCommodityPrice: $errorMessage", e)
            }
        }
    }
}
