/*
 * Loads daily NPK chart data for one sensor over a fixed date window and exposes the result to the
 * UI as a StateFlow of ResultState. getGraphicData first publishes Loading, then reads the stored
 * token and calls the repository. It ends in Success, or in Error carrying a missing-body message,
 * the HTTP message or a mapped exception message. The window bounds are taken once, when the view
 * model is created, so every later call queries the same dates.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recipe

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.toFormattedString
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.NpkGraphicDayResponse
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository.GraphicDataRepository
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val TAG = "GrowthRecipeViewModel"

class GrowthRecipeViewModel(
    private val userPreferences: UserPreferences,
    private val growthRecipeRepository: GraphicDataRepository
) : ViewModel() {

    private val _getGraphicState = MutableStateFlow<ResultState<NpkGraphicDayResponse>>(ResultState.Idle)
    val getGraphicState: StateFlow<ResultState<NpkGraphicDayResponse>> = _getGraphicState.asStateFlow()

    private val today = Date()
    /**
     * Subtracting 9 days (777,600,000 ms, computed as Long because of 9L) gives a window of ten
     * calendar days counting today: if today is the 10th, the start is the 1st.
     */
    private val tenDaysAgo = Date(today.time - 9L * 24 * 60 * 60 * 1000) // 9 hari dalam milidetik

    fun getGraphicData(sensor: String){
        // Loading is set synchronously, before the coroutine starts, so collectors see it
        // immediately.
        _getGraphicState.value = ResultState.Loading
        viewModelScope.launch {
            // first() suspends until the preferences flow emits one token, then stops collecting.
            val token = "Bearer ${userPreferences.tokenFlow.first()}"
            val startDate = tenDaysAgo.toFormattedString()
            val endDate = today.toFormattedString()
            try {
                val type = "DAILY"
                val response = growthRecipeRepository.getNpkDataSensor(token, startDate, endDate, type, sensor)
                if(response.isSuccessful){
                    Log.d(TAG, "Response: ${response.body()}")
                    // A successful HTTP status with a null body is still reported as Error rather
                    // than Success.
                    response.body()?.let {
                        _getGraphicState.value = ResultState.Success(it)
                    } ?: run {
                        _getGraphicState.value = ResultState.Error("Data tidak ditemukan")
                    }
                } else {
                    _getGraphicState.value = ResultState.Error(response.message())
                }
            }catch (e: Exception){
                // This catch covers exceptions thrown by the repository call, such as network or
                // parsing failures.
                val errorMessage = e.mapToUserFriendlyError()
                _getGraphicState.value = ResultState.Error(errorMessage)
                Log.d(TAG, "Failed to fetch data: ${e.message}")
            }
        }
    }
}
