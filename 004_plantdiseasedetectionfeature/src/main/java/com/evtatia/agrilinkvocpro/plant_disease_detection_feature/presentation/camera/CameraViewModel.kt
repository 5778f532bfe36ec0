/*
 * Holds the diagnosis flow shared by the camera and detail screens. diagnose scales the picture
 * and publishes it with a Loading state at once. Then, in viewModelScope, it sends the picture as
 * JPEG and stores a successful result with its picture and time. Finally it publishes Success or a
 * user-friendly Error.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtatia.agrilinkvocpro.core.utils.ResultState
import com.evtatia.agrilinkvocpro.core.utils.extention.mapToUserFriendlyError
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiseaseDetectionRepository
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CameraViewModel(
    private val repository: PlantDiseaseDetectionRepository,
    private val localRepository: PlantDiagnosisLocalRepository
) : ViewModel() {

    /**
     * Idle until the first diagnose call; after that, Loading, Success or Error.
     */
    private val _diagnosisState =
        MutableStateFlow<ResultState<PlantDiseaseDetectionResponse>>(ResultState.Idle)
    val diagnosisState: StateFlow<ResultState<PlantDiseaseDetectionResponse>> = _diagnosisState

    /** The leaf picture being diagnosed, scaled down. */
    private val _image = MutableStateFlow<Bitmap?>(null)
    val image: StateFlow<Bitmap?> = _image

    /**
     * Diagnoses a captured or picked picture; a diagnosis is stored with its picture and time, an
     * error is only shown.
     */
    fun diagnose(photo: Bitmap) {
        // Scales the longest side down to 512. A 4000 x 3000 photo gives 0.128 and becomes 512 x
        // 384; a photo already within 512 is used as it is.
        val scale = MAX_SIDE.toFloat() / maxOf(photo.width, photo.height)
        val image = if (scale < 1) {
            Bitmap.createScaledBitmap(photo, (photo.width * scale).toInt(), (photo.height * scale).toInt(), true)
        } else photo
        _image.value = image
        _diagnosisState.value = ResultState.Loading
        viewModelScope.launch {
            try {
                // The same quality-90 JPEG bytes are both sent and stored, so the history shows
                // exactly the picture that was diagnosed.
                val jpeg = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
                val result = repository.diagnose(jpeg)
                // Saved only after a successful reply. A null diagnosis is stored as - and a null
                // description as an empty text.
                localRepository.insertDiagnosis(
                    PlantDiagnosisEntity(
                        image = jpeg,
                        diagnosis = result.diagnosis ?: "-",
                        description = result.description ?: "",
                        timestamp = System.currentTimeMillis()
                    )
                )
                _diagnosisState.value = ResultState.Success(result)
            } catch (e: Exception) {
                // Any failure, whether from the network, the reply parsing or a
                // DiagnosisException, ends here, and nothing is stored.
                _diagnosisState.value = ResultState.Error(e.mapToUserFriendlyError())
            }
        }
    }

    private companion object {
        const val MAX_SIDE = 512
    }
}
