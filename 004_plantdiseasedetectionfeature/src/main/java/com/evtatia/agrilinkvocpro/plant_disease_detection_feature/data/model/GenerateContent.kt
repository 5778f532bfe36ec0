package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

import com.google.gson.annotations.SerializedName

/**
 * A request to the diagnosis model: the prompt and the leaf image, as parts of one content.
 */
data class GenerateContentRequest(val contents: List<Content>)

data class Content(val parts: List<ContentPart>)

/** A text or an inline image; the unset one is left out of the request. */
data class ContentPart(
    val text: String? = null,
    @SerializedName("inline_data") val inlineData: InlineData? = null
)

/**
 * The picture's type, for example image/jpeg, and its bytes as Base64 text.
 */
data class InlineData(
    @SerializedName("mime_type") val mimeType: String,
    val data: String
)

/**
 * The model's reply: candidate contents whose parts hold the reply text.
 */
data class GenerateContentResponse(val candidates: List<Candidate>)

data class Candidate(val content: CandidateContent)

data class CandidateContent(val parts: List<Part>)
