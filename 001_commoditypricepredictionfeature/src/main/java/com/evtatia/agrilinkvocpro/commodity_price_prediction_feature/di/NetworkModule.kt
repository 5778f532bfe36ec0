/*
 * Builds one OkHttp client, one Retrofit instance on that client and the API service from that
 * Retrofit instance, each shared across the Koin container.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.di

import com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.data.network.CommodityApiService
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val networkModule = module {
    single {
        OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .build()
    }
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty("commodity.base.url", "http://commodity-api.example:50/"))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(CommodityApiService::class.java) }
}
