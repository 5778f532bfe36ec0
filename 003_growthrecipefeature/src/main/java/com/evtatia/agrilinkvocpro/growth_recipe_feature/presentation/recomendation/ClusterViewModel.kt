/*
 * Fetches clustering recommendations from the repository and exposes the outcome to observers as a
 * ResultState flow. getRecommendation sets Loading right away, then queries the repository in
 * viewModelScope. A non-empty list becomes Success with its last element, an empty list becomes
 * Error, and a thrown exception becomes a mapped Error.
 */
package com.evtatia.agrilinkvocpro.growth_recipe_feature.presentation.recomendation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.model.ClusteringResponse
import com.evtatia.agrilinkvocpro.growth_recipe_feature.data.repository.ClusteringRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private const val TAG = "ClusterViewModel"

class ClusterViewModel(private val repository: ClusteringRepository) : ViewModel() {
	/**
	 * Mutable backing flow, kept private so only this class changes state; it holds Idle until the
	 * first request.
	 */
	private val _state =
		MutableStateFlow<ResultState<ClusteringResponse>>(ResultState.Idle)
	val state: StateFlow<ResultState<ClusteringResponse>> = _state.asStateFlow()

	fun getRecommendation() {
		// Loading is set before launching, so observers see it at once. Each call starts a new
		// coroutine, and whichever finishes last sets the final state.
		_state.value = ResultState.Loading
		viewModelScope.launch {
			try {
				val result = repository.getRecommendation()
				if (result.isNotEmpty()) {
					// Only the most recent clustering result is shown
					_state.value = ResultState.Success(result.last())
				} else {
					_state.value = ResultState.Error("Data tidak ditemukan")
				}
			} catch (e: Exception) {
				_state.value = ResultState.Error(e.mapToUserFriendlyError())
				Log.d(TAG, "Failed to fetch data: ${e.message}")
			}
		}

	}

}
