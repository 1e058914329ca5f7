/*
 * Koin wiring for ReadMo AI. It creates one ReadmoAiService from the Retrofit named
 * BACKEND2_RETROFIT_V2 and one ReadmoAiWeb built on that service.
 */
package com.privovio.backend2.readmoai.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.readmoai.service.ReadmoAiService
import com.privovio.backend2.readmoai.service.ReadmoAiWeb
import com.privovio.backend2.readmoai.service.ReadmoAiWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val readmoAiServiceModule: Module = module {
    single<ReadmoAiService> { get<Retrofit>(BACKEND2_RETROFIT_V2).create(ReadmoAiService::class.java) }
    single<ReadmoAiWeb> {
        // The manager, the service and the Gson named BACKEND2_GSON are all resolved from Koin.
        // Because each is a single, every caller shares these instances.
        ReadmoAiWebImpl(get<GlobalBackend2Manager>(), get<ReadmoAiService>(), get<Gson>(BACKEND2_GSON))
    }
}
