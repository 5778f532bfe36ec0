/*
 * Shows one stored diagnosis by id: the picture, diagnosis, date and description. It first shows
 * the entity the previous back stack entry left under plantData, if its id matches. After that it
 * shows whatever HistoryViewModel's flow for that id emits, so the page fills at once and still
 * follows the store.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toBitmap
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention.toFormattedDate
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity

/**
 * A stored diagnosis: the one the history list handed on shows at once, the store's copy after.
 */
@Composable
fun DetailHistoryScreen(navController: NavHostController, id: Int, historyViewModel: HistoryViewModel) {
    // The id check keeps an entry left over from another item from being shown for this id.
    val handed = remember(id) {
        navController.previousBackStackEntry?.savedStateHandle?.get<PlantDiagnosisEntity>("plantData")
            ?.takeIf { it.id == id }
    }
    // Remembered per id so that recompositions collect the same flow instead of building a new
    // one.
    val stored = remember(id) { historyViewModel.getDiagnosisById(id) }
    // Starts with the handed entity, and the flow's first row replaces it. With neither, only the
    // top bar shows.
    val diagnosis by stored.collectAsState(initial = handed)
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Detail Riwayat") },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali")
                }
            }
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            diagnosis?.let {
                // The stored JPEG bytes are decoded to a bitmap on each composition of this block.
                Image(
                    it.image.toBitmap().asImageBitmap(), "Foto Daun",
                    modifier = Modifier.fillMaxWidth().height(220.dp),
                    contentScale = ContentScale.Crop
                )
                Text("Diagnosis: ${it.diagnosis}", style = MaterialTheme.typography.titleLarge)
                // Epoch milliseconds shown as dd MMM yyyy, HH:mm with Indonesian month names, in
                // the device's time zone.
                Text(it.timestamp.toFormattedDate(), style = MaterialTheme.typography.bodySmall)
                Text(it.description, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
