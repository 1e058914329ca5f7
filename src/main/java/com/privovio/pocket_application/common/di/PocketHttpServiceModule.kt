/*
 * Registers a Koin module that builds the HTTP stack as singletons: a tuned OkHttp client and a
 * Retrofit instance, each under its own qualifier, feed a generated PocketService, which
 * PocketWebImpl wraps together with the PocketModuleManager. Every consumer shares one client, and
 * each part is built on first request.
 */
package com.privovio.pocket_application.common.di

import com.privovio.pocket_data.common.model.httpservice.service.PocketService
import com.privovio.pocket_data.common.model.httpservice.web.PocketWeb
import com.privovio.pocket_data.common.model.httpservice.web.PocketWebImpl
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create
import java.util.concurrent.TimeUnit

/**
 * These qualifiers keep the client and Retrofit apart from any other instances of those types in
 * the Koin graph, so consumers must pass the same qualifier to get them.
 */
val COMMODITY_TRADING_POCKET_OKHTTP = named("commodity_trading_pocket_okhttp")
val COMMODITY_TRADING_POCKET_RETROFIT = named("commodity_trading_pocket_retrofit")

val commodityTradingPocketHttpServiceModule = module {
    single(COMMODITY_TRADING_POCKET_OKHTTP) {
        // COMPATIBLE_TLS plus CLEARTEXT lets the client reach both https and plain http hosts, and
        // callTimeout caps the whole call at 30 seconds on top of the per-phase limits.
        val builder = OkHttpClient.Builder()
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            .connectTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        //Debug
        val isDebug = get<PocketModuleManager>().isDebug
        if (isDebug) {
            // BODY level logs request and response lines, headers and full bodies, so it is added
            // only when the manager reports debug.
            val httpLoggingInterceptor =
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
            builder.addInterceptor(httpLoggingInterceptor)
        }

        builder.build()
    }
    single(COMMODITY_TRADING_POCKET_RETROFIT) {
        Retrofit.Builder()
            .baseUrl("http://localhost")
            .client(get(COMMODITY_TRADING_POCKET_OKHTTP))
            .addConverterFactory(GsonConverterFactory.create(get(COMMODITY_TRADING_POCKET_GSON)))
            .build()
    }
    single<PocketService> { get<Retrofit>(COMMODITY_TRADING_POCKET_RETROFIT).create() }
    single<PocketWeb> {
        PocketWebImpl(
            service = get(),
            manager = get()
        )
    }
}
