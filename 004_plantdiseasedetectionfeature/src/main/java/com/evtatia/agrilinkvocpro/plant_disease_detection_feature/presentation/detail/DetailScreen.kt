/*
 * Shows the result of the latest diagnose call on CameraViewModel. The scaled leaf picture appears
 * whenever one is set, followed by the diagnosis, an error or a spinner depending on the state.
 * The diagnosis is laid out as titled sections, each present only when its field is not null.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.core.components.DefaultErrorComponent
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraViewModel

@Composable
fun DetailScreen(cameraViewModel: CameraViewModel, onBack: () -> Unit) {
    // This screen reads only the view model's flows; it receives no navigation arguments.
    val state by cameraViewModel.diagnosisState.collectAsState()
    val image by cameraViewModel.image.collectAsState()
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Hasil Diagnosis") },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali") }
            }
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The picture is set before the request, so it also shows while loading and on error.
            image?.let {
                Image(
                    it.asImageBitmap(), "Foto Daun",
                    modifier = Modifier.fillMaxWidth().height(220.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // Idle and Loading both show the spinner. An error shows its user-friendly message
            // under the title Oops!.
            when (val result = state) {
                is ResultState.Success -> DiagnosisDetail(result.data)
                is ResultState.Error -> DefaultErrorComponent(title = "Oops!", message = result.message)
                else -> CircularProgressIndicator()
            }
        }
    }
}

@Composable
private fun DiagnosisDetail(response: PlantDiseaseDetectionResponse) {
    Text("Diagnosis: ${response.diagnosis}", style = MaterialTheme.typography.titleLarge)
    // Penyebab comes from cause and Gejala from description; either is skipped when null.
    response.cause?.let { Section("Penyebab", listOf(it)) }
    response.description?.let { Section("Gejala", listOf(it)) }
    // Each treatment becomes one line of the form method: description.
    response.treatment?.let { treatments ->
        Section("Pengobatan", treatments.map { "${it.method}: ${it.description}" })
    }
    // Prevention is already a list of lines.
    response.prevention?.let { Section("Pencegahan", it) }
}

/**
 * A bullet is added only when there is more than one line. [a, b] gives • a and • b, [a] gives
 * just a, and an empty list leaves the title on its own.
 */
@Composable
private fun Section(title: String, lines: List<String>) {
    Text(title, style = MaterialTheme.typography.titleMedium)
    lines.forEach { Text(if (lines.size > 1) "• $it" else it, style = MaterialTheme.typography.bodyMedium) }
}
