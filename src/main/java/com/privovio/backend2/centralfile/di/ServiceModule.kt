/*
 * Koin module that builds the central file stack from the bottom up: a qualified OkHttpClient
 * feeds a qualified Retrofit, which creates the CentralFileService proxy. CentralFileWebImpl then
 * gets that service, the global manager and the BACKEND2_GSON instance. All four bindings are
 * singletons that Koin resolves lazily, so their order in the block does not matter.
 */
package com.privovio.backend2.centralfile.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.addCMoneyApiTraceContextInterceptor
import com.privovio.backend2.base.di.addLogInterceptor
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralfile.service.CentralFileService
import com.privovio.backend2.centralfile.service.CentralFileWeb
import com.privovio.backend2.centralfile.service.CentralFileWebImpl
import com.google.gson.Gson
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

private const val CENTRAL_FILE_DEFAULT_URL = "https://central-file.example/"
/**
 * The qualifiers keep the upload client and Retrofit apart from any unqualified OkHttpClient or
 * Retrofit bindings.
 */
internal val CENTRAL_FILE_UPLOAD_OKHTTP = named("central_file_upload_okhttp")
internal val CENTRAL_FILE_UPLOAD_RETROFIT = named("central_file_upload_retrofit")

/**
 * [CentralFileService] 提供物件等，本機 DI 設定。
 */
internal val centralFileServiceModule = module {
    single<CentralFileWeb> {
        CentralFileWebImpl(
            manager = get(),
            service = get(),
            gson = get(BACKEND2_GSON)
        )
    }

    // The service proxy comes from the upload-qualified Retrofit, so its calls use the timeouts
    // and interceptors below.
    single<CentralFileService> {
        // 這裡取用的是 Upload Retrofit
        get<Retrofit>(CENTRAL_FILE_UPLOAD_RETROFIT).create(CentralFileService::class.java)
    }

    single<Retrofit>(CENTRAL_FILE_UPLOAD_RETROFIT) {
        Retrofit.Builder()
            .baseUrl(CENTRAL_FILE_DEFAULT_URL)
            .client(get<OkHttpClient>(CENTRAL_FILE_UPLOAD_OKHTTP))
            .addConverterFactory(GsonConverterFactory.create(get(BACKEND2_GSON)))
            .build()
    }

    // A call timeout of 0 turns off the limit on the whole call. The 15 s read and write limits
    // apply to each I/O step, so a large upload can run as long as data keeps moving.
    // COMPATIBLE_TLS plus CLEARTEXT allow both https and plain http domains.
    single<OkHttpClient>(CENTRAL_FILE_UPLOAD_OKHTTP) {
        OkHttpClient.Builder()
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            .connectTimeout(30, TimeUnit.SECONDS)
            .callTimeout(0, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addCMoneyApiTraceContextInterceptor(
                globalBackend2Manager = get(),
                gson = get(BACKEND2_GSON)
            )
            .addLogInterceptor(
                globalBackend2Manager = get()
            )
            .build()
    }
}
