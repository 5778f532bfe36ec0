/*
 * Turns a JPEG leaf picture into a diagnosis. It builds a two-part request with the prompt and the
 * image and sends it through DiagnosisService. It then decodes the reply text as JSON, and throws
 * DiagnosisException when the model answers with an error object.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository

import android.util.Base64
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.AppConstant
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.Content
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.ContentPart
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GenerateContentRequest
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.InlineData
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network.DiagnosisService
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The model's "error" reply: the picture shows no leaf. */
class DiagnosisException(message: String) : Exception(message)

class PlantDiseaseDetectionRepository(
    private val service: DiagnosisService,
    private val apiKey: String
) {
    /**
     * Extra keys in the reply are ignored rather than failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Sends the JPEG leaf picture with the prompt; the reply text is the JSON of the diagnosis, or
     * an "error" object, which is thrown as a DiagnosisException.
     */
    suspend fun diagnose(jpeg: ByteArray): PlantDiseaseDetectionResponse {
        // NO_WRAP keeps the Base64 text free of line breaks; the prompt part comes before the
        // image.
        val request = GenerateContentRequest(listOf(Content(listOf(
            ContentPart(text = AppConstant().prompt),
            ContentPart(inlineData = InlineData("image/jpeg", Base64.encodeToString(jpeg, Base64.NO_WRAP)))
        ))))
        // Only the first part of the first candidate is read; an empty candidates or parts list
        // throws NoSuchElementException.
        val reply = service.generateContent(MODEL, apiKey, request).candidates.first().content.parts.first().text
        // A reply that is not a JSON object throws here, before the error check.
        val result = json.parseToJsonElement(reply).jsonObject
        result["error"]?.let { throw DiagnosisException(it.jsonPrimitive.content) }
        return json.decodeFromJsonElement(PlantDiseaseDetectionResponse.serializer(), result)
    }

    private companion object {
        const val MODEL = "gemini-1.5-flash"
    }
}
