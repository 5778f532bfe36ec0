/*
 * Provides one shared OkHttpClient, a Gson-backed Retrofit built on that client, and the
 * ControlService that Retrofit generates.
 */
package com.evtatia.agrilinkvocpro.control_feature.di

import com.evtatia.agrilinkvocpro.control_feature.data.network.ControlService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single { OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .build() }
    single { Retrofit.Builder()
        .baseUrl(System.getProperty("farm.base.url", "http://agrilink-api.example:3042/"))
        .client(get())
        .addConverterFactory(GsonConverterFactory.create())
        .build() }
    single { get<Retrofit>().create(ControlService::class.java) }
}
