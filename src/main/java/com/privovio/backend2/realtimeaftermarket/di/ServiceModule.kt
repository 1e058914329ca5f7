/*
 * Koin wiring for realtime and after-market data. It creates one RealTimeAfterMarketService from
 * the Retrofit named BACKEND2_RETROFIT_V2.
 */
package com.privovio.backend2.realtimeaftermarket.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketService
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val realTimeAfterMarketServiceModule = module {
    single<RealTimeAfterMarketService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(RealTimeAfterMarketService::class.java)
    }

    // Named arguments match the Impl constructor. dispatcher is left out, so
    // DefaultDispatcherProvider is used. The Gson named BACKEND2_GSON is the one later handed to
    // checkResponseBody.
    single<RealTimeAfterMarketWeb> {
        RealTimeAfterMarketWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<RealTimeAfterMarketService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
