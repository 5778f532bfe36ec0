/*
 * Holds the result of loading commodity predictions as a state flow that a screen can collect.
 * Within this class, only loadCommodityPredictions writes the flow.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.prediction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.model.CommodityPredictionResponse
import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.repository.CommodityRepository
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PredictionViewModel(
    private val repository: CommodityRepository
) : ViewModel() {

    private val _commodityData =
        MutableStateFlow<ResultState<List<CommodityPredictionResponse>>>(ResultState.Idle)

    /**
     * The same flow, exposed read-only. It stays Idle until the first load.
     */
    val commodityData: StateFlow<ResultState<List<CommodityPredictionResponse>>> = _commodityData

    /**
     * Loads one prediction per commodity for the date, moving state from Loading to Success or
     * Error; nothing is thrown to the caller.
     */
    fun loadCommodityPredictions(date: String) {
        // Runs in viewModelScope, so the work stops when the view model is cleared. Each call
        // starts its own coroutine, and if two calls overlap, whichever finishes last sets the
        // state.
        viewModelScope.launch {
            _commodityData.value = ResultState.Loading
            try {
                _commodityData.value = ResultState.Success(repository.fetchCommodityPredictions(date))
            } catch (e: Exception) {
                _commodityData.value = ResultState.Error(e.mapToUserFriendlyError())
            }
        }
    }
}
