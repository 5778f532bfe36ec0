package com.evtatia.agrilinkvocpro.control_feature.core.state

/**
 * State of a call to the farm API; Success carries the response body, which may be absent.
 */
sealed class ControlState<out T> {
    data object Idle : ControlState<Nothing>()
    data object Loading : ControlState<Nothing>()
    /**
     * data is nullable, so a Success can carry no body and readers must handle null.
     */
    data class Success<out T>(val data: T?) : ControlState<T>()
    data class Error(val message: String) : ControlState<Nothing>()
}
