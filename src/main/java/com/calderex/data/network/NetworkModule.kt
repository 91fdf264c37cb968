package com.calderex.data.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the backend. The base URL is a setting: the system property
 * "calderex.baseUrl", else the loopback default; setting [baseUrl] before (or between) uses
 * rebuilds the services.
 */
object NetworkModule {

    @Volatile
    var baseUrl: String = System.getProperty("calderex.baseUrl") ?: "http://127.0.0.1:8080/"
        set(value) {
            field = value
            services = null
        }

    @Volatile
    private var services: Pair<FamApi, RealtimeApi>? = null

    val famApi: FamApi get() = services().first

    val realtimeApi: RealtimeApi get() = services().second

    @Synchronized
    private fun services(): Pair<FamApi, RealtimeApi> = services ?: run {
        val client = OkHttpClient.Builder()
            .addInterceptor(HttpCommonInterceptor())
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        Pair(retrofit.create(FamApi::class.java), retrofit.create(RealtimeApi::class.java))
    }.also { services = it }
}
