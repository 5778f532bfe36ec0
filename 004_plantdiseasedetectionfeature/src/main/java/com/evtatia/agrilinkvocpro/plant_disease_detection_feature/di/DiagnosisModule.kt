/*
 * Koin module for the remote diagnosis: a Retrofit DiagnosisService with Gson conversion, and the
 * repository that uses it.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network.DiagnosisService
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiseaseDetectionRepository
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val diagnosisModule = module {
    // The base URL and the key come from system properties, with the public endpoint as the
    // default base URL. Reads may wait up to 60 seconds.
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty("diagnosis.base.url", "https://generativelanguage.googleapis.com/"))
            .client(OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DiagnosisService::class.java)
    }
    single { PlantDiseaseDetectionRepository(get(), System.getProperty("diagnosis.api.key", "")) }
}
