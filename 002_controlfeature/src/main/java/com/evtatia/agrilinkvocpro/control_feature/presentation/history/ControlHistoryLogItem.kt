/*
 * Renders one entry of the control history, looked up by index in the list given at construction.
 */
package com.evtatia.agrilinkvocpro.control_feature.presentation.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.evtatia.agrilinkvocpro.control_feature.data.model.ActuatorHistoryData

// Renders one control log of the history list.
internal class ControlHistoryLogItem(
    private val items: List<ActuatorHistoryData>
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must be below items.size or the lookup throws, so the caller's item count has to
        // come from this same list.
        val log = items[index]
        ListItem(
            headlineContent = { Text("Aktuator ${log.actuatorId ?: "-"}: ${log.action ?: "-"}") },
            supportingContent = { Text("${log.createdAt ?: "-"} · ${log.triggeredBy ?: "-"}") },
            trailingContent = { Text("#${log.id ?: "-"}") }
        )
        // A divider follows every row, the last one included.
        HorizontalDivider()
    }
}
