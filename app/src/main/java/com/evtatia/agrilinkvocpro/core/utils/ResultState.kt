/*
 * The states of an asynchronous operation. Idle, Loading and Error use Nothing, so they fit any
 * ResultState<T>.
 */
package com.evtatia.agrilinkvocpro.core.utils

sealed class ResultState<out T> {
    data object Idle : ResultState<Nothing>()
    data object Loading : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val message: String) : ResultState<Nothing>()
}
