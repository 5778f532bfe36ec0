/*
 * Renders the control history screen's list inside a box, combining a screen state with the view
 * model's accumulated history entries. The state chooses what to show: a spinner, an error row, an
 * empty message, or a header with one row per entry. The view model's last-page check adds a
 * trailing spinner while more pages remain. The shared refresh flag is cleared whenever an error
 * or success state is drawn.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evtatia.agrilinkvocpro.control_feature.core.state.ControlState
import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryResponse
import com.evtatia.agrilinkvocpro.core.components.ItemContentType
import com.evtatia.agrilinkvocpro.core.components.NoContentType

internal class ControlHistoryListContent(
    private val controlHistoryViewModel: ControlHistoryViewModel,
    private val innerPadding: PaddingValues,
    private val historyState: State<ControlState<ActuatorHistoryResponse>>,
    private val isRefreshing: MutableState<Boolean>
) {
    // Content of the pull-to-refresh box: the paged history list driven by historyState
    @Composable
    operator fun BoxScope.invoke() {
        // The state picks the branch, while the rows come from this list, so earlier loaded
        // entries are counted even if the latest response is small.
        val historyList = controlHistoryViewModel.historyList
        val state = rememberLazyListState()
        // The effect is keyed on the list state and the watcher. Another instance of the watcher
        // restarts it, so the list-state watcher is tied to the current state and view model.
        LaunchedEffect(state, ControlHistoryLoadMoreWatcher(state, controlHistoryViewModel))
        LazyColumn(
            modifier = Modifier.padding(innerPadding).fillMaxWidth(),
            state = state,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Any ControlState case other than the three below emits no rows at all.
            when (val screenState = historyState.value) {
                is ControlState.Loading -> {
                    // The spinner appears only when nothing is listed yet; during a later Loading
                    // state, no rows are emitted.
                    if (historyList.isEmpty()) {
                        item { CircularProgressIndicator() }
                    }
                }

                is ControlState.Error -> {
                    // Ends the pull-to-refresh indicator, since an error means the load attempt is
                    // over.
                    isRefreshing.value = false
                    item { ControlHistoryErrorItem(screenState).invoke(this) }
                }

                is ControlState.Success -> {
                    // A finished load also ends the refresh indicator, whether or not any entries
                    // came back.
                    isRefreshing.value = false
                    if (historyList.isEmpty()) {
                        item { Text(text = "No history yet") }
                    } else {
                        item { ControlHistoryHeaderItem(historyState).invoke(this) }
                        // With a null key, rows are identified by position, so entry n is always
                        // drawn at index n of historyList.
                        items(
                            count = historyList.size,
                            key = null,
                            contentType = ItemContentType(
                                NoContentType,
                                historyList
                            ),
                            itemContent = { index -> ControlHistoryLogItem(historyList).invoke(this, index) }
                        )
                        // More pages remain: show a loading indicator at the end of the list
                        if (!controlHistoryViewModel.isLastPage()) {
                            item { CircularProgressIndicator() }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
