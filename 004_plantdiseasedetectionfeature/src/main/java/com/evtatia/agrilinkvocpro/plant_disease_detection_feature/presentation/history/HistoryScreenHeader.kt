/*
 * Builds the top of the history list: a row of guidance on how to take the leaf picture, an entry
 * that starts a diagnosis through the NavHostController, and the section title.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.R

// How to take the leaf picture, above the history list.
@Composable
fun HistoryScreenUsageImages() {
    // The items sit 12dp apart and are centred vertically, so the 64dp image lines up with the
    // middle of the two-line text column.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.leaf_image), contentDescription = "Leaf Image", modifier = Modifier.size(64.dp))
        Column {
            Text("Cara Diagnosis", style = MaterialTheme.typography.titleSmall)
            Text(
                "Foto satu daun dengan jelas di dalam bingkai, atau pilih dari galeri",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// The header item that opens the camera screen.
@Composable
fun LazyItemScope.historyItemContent(navController: NavHostController) {
    // StartDiagnosisItem(navController) yields a function that takes a LazyItemScope, and invoking
    // it with this receiver renders it inside the current list item. This function is therefore
    // only callable from a lazy list's item block.
    StartDiagnosisItem(navController).invoke(this)
}

@Composable
fun HistoryScreenHistoryTitle() {
    Text("Riwayat Diagnosis", style = MaterialTheme.typography.titleMedium)
}
