/*
 * Renders the header of the history list from the shared history state, reading the total count
 * from a successful response.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryResponse

// Header item of the history list: how many control logs the server holds.
internal class ControlHistoryHeaderItem(
    private val historyState: State<ControlState<ActuatorHistoryResponse>>
) {
    /**
     * Reading historyState.value inside this composable makes the header recompose whenever the
     * history state changes.
     */
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // This is null for any state other than Success, and also when Success carries no body. So
        // while loading or after an error, the header reads "Total 0 log kontrol".
        val response = (historyState.value as? ControlState.Success)?.data
        Text(
            text = "Total ${response?.total ?: 0} log kontrol",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            style = MaterialTheme.typography.titleMedium
        )
    }
}
