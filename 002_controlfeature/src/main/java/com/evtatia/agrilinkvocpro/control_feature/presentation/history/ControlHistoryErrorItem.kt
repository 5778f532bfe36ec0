package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent

/**
 * Error item content for the history list: the message of the failed load.
 */
internal class ControlHistoryErrorItem(
    private val state: ControlState.Error
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // The title is always "Oops!"; only the message of the failed load differs.
        DefaultErrorComponent(
            title = "Oops!",
            message = state.message
        )
    }
}
