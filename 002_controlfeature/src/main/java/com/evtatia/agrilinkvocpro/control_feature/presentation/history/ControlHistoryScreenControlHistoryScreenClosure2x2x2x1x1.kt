package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryResponse
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent

/**
 * Error item content for the history list; the state must be ControlState.Error, otherwise the
 * cast throws.
 */
internal class ControlHistoryScreenControlHistoryScreenClosure2x2x2x1x1(
    private val state: ControlState<ActuatorHistoryResponse>
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        DefaultErrorComponent(
            title = "Oops!",
            message = (state as ControlState.Error).message
        )
    }
}
