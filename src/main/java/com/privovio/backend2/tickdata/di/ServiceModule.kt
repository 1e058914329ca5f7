/*
 * Koin wiring for tick data. It creates one TickDataService from the Retrofit named
 * BACKEND2_RETROFIT_V2, plus one TickDataWeb built on it.
 */
package com.privovio.backend2.tickdata.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.tickdata.service.TickDataService
import com.privovio.backend2.tickdata.service.TickDataWeb
import com.privovio.backend2.tickdata.service.TickDataWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val tickDataServiceModule = module {
    single<TickDataService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(TickDataService::class.java)
    }

    // Dependencies are the GlobalBackend2Manager, the service above and the Gson named
    // BACKEND2_GSON. As singles, they are created once and shared.
    single<TickDataWeb> {
        TickDataWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<TickDataService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
