/*
 * Watches the list's layout and asks the view model for the next page once the end of the list is
 * in view. The snapshot flow emits the last visible index and the total item count whenever the
 * layout changes. Each emission requests a page only while isLastPage() is false.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.CoroutineScope

// Loads the next page once the last visible item reaches the end of the list.
internal class ControlHistoryLoadMoreWatcher(
    private val listState: LazyListState,
    private val controlHistoryViewModel: ControlHistoryViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow {
            val layoutInfo = listState.layoutInfo

            // With nothing visible the index falls back to 0, so an empty list passes the end
            // check (0 >= 0 - 1).
            val lastVisibleItemIndex =
                layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            val totalItemsCount =
                layoutInfo.totalItemsCount

            lastVisibleItemIndex to totalItemsCount
        }.collect { (lastVisibleIndex, totalItemsCount) ->

            val shouldLoadMore =
                lastVisibleIndex >= totalItemsCount - 1 &&
                        !controlHistoryViewModel.isLastPage()

            if (shouldLoadMore) {
                controlHistoryViewModel.loadMoreHistory()
            }
        }
    }
}
