/*
 * Builds one shared OkHttpClient the first time the companion is touched. The client allows
 * compatible TLS or plain HTTP, limits each phase to 30 seconds, and adds full body logging only
 * in debug.
 */
package com.privovio.data_logdatarecorder.datasource.remote

import com.privovio.data_logdatarecorder.recorder.LogDataRecorderEnvironment
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

internal class OkHttpSingleton private constructor() {
    companion object {
        val INSTANCE: OkHttpClient = OkHttpClient.Builder().run {
            connectionSpecs(
                listOf(
                    ConnectionSpec.COMPATIBLE_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            )
            // The debug state is read only once, at first access, so changing it later does not
            // alter the built client.
            addLogInterceptor(this)
            connectTimeout(30, TimeUnit.SECONDS)
            // Unlike the other timeouts, this one bounds the whole call, including any redirects
            // and reading the response body.
            callTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }.build()

        private fun addLogInterceptor(
            builder: OkHttpClient.Builder
        ): OkHttpClient.Builder {
            if (LogDataRecorderEnvironment.isDebug()) {
                val logInterceptor = HttpLoggingInterceptor()
                val logLevel = HttpLoggingInterceptor.Level.BODY
                logInterceptor.apply {
                    level = logLevel
                }
                builder.addInterceptor(logInterceptor as Interceptor)
            }
            return builder
        }
    }
}
