/*
 * Registers the front-end logger with Koin. The first singleton builds the Retrofit proxy of the
 * log API from the shared BACKEND2_RETROFIT_V2 instance. The second hands that proxy, the global
 * manager and the BACKEND2_GSON parser to the web wrapper, so every lookup gets the same wrapper.
 */
package com.privovio.backend2.frontendlogger.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.frontendlogger.service.FrontEndLoggerService
import com.privovio.backend2.frontendlogger.service.FrontEndLoggerWeb
import com.privovio.backend2.frontendlogger.service.FrontEndLoggerWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val frontEndLoggerServiceModule = module {
    // This must stay registered, because the FrontEndLoggerWeb definition below resolves it with
    // get.
    single<FrontEndLoggerService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(FrontEndLoggerService::class.java)
    }

    single<FrontEndLoggerWeb> {
        FrontEndLoggerWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<FrontEndLoggerService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
