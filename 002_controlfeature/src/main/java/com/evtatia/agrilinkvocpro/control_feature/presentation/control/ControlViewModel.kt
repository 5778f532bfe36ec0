/*
 * Keeps the control screen's actuator state in flows. On creation it fetches the status of every
 * actuator and fills the overall ControlState and the three on/off flags. controlActuator later
 * sends an ON or OFF command for one actuator, sets that actuator's flag from the server's reply
 * and emits a one-shot success or error event. Both paths read the stored token on each call and
 * run in viewModelScope, so both write the same flags and whichever call finishes last sets their
 * value.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.control

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorStatusResponse
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorType
import com.evtatia.agrilinkvocpro.control_feature.data.repository.ControlRepository
import com.evtatia.agrilinkvocpro.data.UserPreferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private const val TAG = "ControlViewModel"

class ControlViewModel (
    private val userPreferences: UserPreferences,
    private val repository: ControlRepository
) : ViewModel(){
    /**
     * Goes from Idle to Loading, then to Success (whose body may be null) or to Error with a
     * message.
     */
    private val _allActuatorState = MutableStateFlow<ControlState<ActuatorStatusResponse>>(ControlState.Idle)
    val allActuatorState: StateFlow<ControlState<ActuatorStatusResponse>> = _allActuatorState

    /**
     * Each flag is false until a fetch or command reports that actuator as ON; an actuator missing
     * from a fetch response keeps its previous value.
     */
    private val _waterValveStatus = MutableStateFlow(false)
    val waterValveStatus: StateFlow<Boolean> = _waterValveStatus

    private val _nutritionValveStatus = MutableStateFlow(false)
    val nutritionValveStatus: StateFlow<Boolean> = _nutritionValveStatus

    private val _pumpStatus = MutableStateFlow(false)
    val pumpStatus: StateFlow<Boolean> = _pumpStatus

    /**
     * Only controlActuator toggles this; the status fetch reports progress through
     * allActuatorState instead.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Has no replay, so an event emitted while nothing is collecting is lost.
     */
    private val _uiEvent = MutableSharedFlow<ControlUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Fetches once on creation so the flags reflect the server before the user acts.
     */
    init {
        getActuatorStatus()
    }

    fun getActuatorStatus() {
        // Set before launching so the UI sees Loading at once; calling again while a fetch runs
        // starts a second, parallel fetch.
        _allActuatorState.value = ControlState.Loading
        viewModelScope.launch {
            try {
                // Takes only the current token value; for example, a stored token abc becomes the
                // header value "Bearer abc".
                val token = "Bearer ${userPreferences.tokenFlow.first()}"
                delay(500)
                val response = repository.getActuatorStatus(token)
                if (response.isSuccessful){
                    _allActuatorState.value = ControlState.Success(response.body())
                    response.body()?.let {
                        it.data?.forEach { actuator ->
                            val isOn = actuator?.currentStatus == "ON"
                            // Names are compared with each ActuatorType displayName, and unmatched
                            // names are skipped.
                            when(actuator?.name) {
                                ActuatorType.WATER.displayName -> {
                                    _waterValveStatus.value = isOn
                                }
                                ActuatorType.NUTRIENT.displayName -> {
                                    _nutritionValveStatus.value = isOn
                                }
                                ActuatorType.PUMP.displayName -> {
                                    _pumpStatus.value = isOn
                                }
                            }
                        }
                    }
                    Log.d(TAG, "Successfully get Actuator Status ${response.body()}")
                }
                else {
                    // Prefers the server's error text and otherwise falls back to the status code,
                    // e.g. "Error 401".
                    val errorMsg = response.errorBody()?.string() ?: "Error ${response.code()}"
                    _allActuatorState.value = ControlState.Error(errorMsg)
                }
            } catch (e: Exception) {
                // Network failures and any other exception end as Error rather than leaving
                // Loading in place.
                _allActuatorState.value = ControlState.Error(e.message ?: "Unknown error")
            }
        }
    }

    fun controlActuator(actuator: ActuatorType, state: Boolean) {
        _isLoading.value = true
        viewModelScope.launch {
            try {
                val token = "Bearer ${userPreferences.tokenFlow.first()}"
                val action = if (state) "ON" else "OFF"
                delay(500)
                val response = when (actuator) {
                    ActuatorType.WATER -> repository.controlWaterValve(token, action)
                    ActuatorType.NUTRIENT -> repository.controlNutrientValve(token, action)
                    ActuatorType.PUMP -> repository.controlPump(token, action)
                }

                if (response.isSuccessful) {
                    // The new flag comes from the action in the server's reply, not from the
                    // requested state; if the body or its log is null, a request to turn ON still
                    // sets the flag false and reports "turned OFF".
                    val actionStatus = response.body()?.log?.action
                    val status = actionStatus == "ON"
                    updateActuatorStatus(actuator, status)
                    Log.d(TAG, "Successfully controlled ${actuator.displayName}")
                    Log.d(TAG, "Successfully controlled ${response.body()}")
                    _uiEvent.emit(ControlUiEvent.Success(
                        "${actuator.displayName} turned ${if (status) "ON" else "OFF"}"
                    ))
                } else {
                    // May be null, in which case the event text ends with "null".
                    val errorMsg = response.errorBody()?.string()
                    Log.e(TAG, "Error controlling ${actuator.displayName}: $errorMsg")
                    _uiEvent.emit(ControlUiEvent.Error(
                        "Failed to control ${actuator.displayName}: $errorMsg"
                    ))
                }

            } catch (e: Exception) {
                Log.e(TAG, "Exception while controlling ${actuator.displayName}: ${e.message}")
                _uiEvent.emit(ControlUiEvent.Error(
                    "Exception controlling ${actuator.displayName}: ${e.localizedMessage}"
                ))
            } finally {
                // Runs after success, error response or exception alike, so loading never stays
                // stuck on.
                _isLoading.value = false
            }
        }
    }

    /**
     * The single place where a command's result reaches the three flags.
     */
    private fun updateActuatorStatus(actuator: ActuatorType, status: Boolean) {
        when (actuator) {
            ActuatorType.WATER -> _waterValveStatus.value = status
            ActuatorType.NUTRIENT -> _nutritionValveStatus.value = status
            ActuatorType.PUMP -> _pumpStatus.value = status
        }
    }
}
