/*
 * Lazily builds one Retrofit instance for the log API, using the given OkHttp client and Gson for
 * JSON conversion.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitSingleton private constructor() {

    companion object {
        @Volatile
        private var INSTANCE: Retrofit? = null

        private const val URL = "https://api.logdata.example"

        fun getInstance(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
            // Double-checked locking with the volatile field means only the first call's client
            // and Gson are used, and later calls return that instance whatever they pass.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Retrofit.Builder()
                    .baseUrl(URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
