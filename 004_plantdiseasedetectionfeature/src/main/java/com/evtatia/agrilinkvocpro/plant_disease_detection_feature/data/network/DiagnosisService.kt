/*
 * Retrofit call to the model's generateContent endpoint, with the model name in the path, the key
 * as a query parameter and the request as the JSON body. A non-2xx reply throws HttpException.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GenerateContentRequest
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.GenerateContentResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DiagnosisService {
    @POST("v1beta/models/{model}:generateContent")
    suspend fun generateContent(
        @Path("model") model: String,
        @Query("key") key: String,
        @Body request: GenerateContentRequest,
    ): GenerateContentResponse
}
