@file:JvmName("ControlHistoryViewModelKt")

package com.evtatia.agrilinkvocpro.control_feature.presentation.history

/**
 * Log tag that matches the view model's class name.
 */
private const val TAG = "ControlHistoryViewModel"
