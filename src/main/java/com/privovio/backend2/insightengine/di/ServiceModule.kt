/*
 * Registers Koin singletons for the insight engine: a Retrofit proxy built from the
 * BACKEND2_RETROFIT_V2 instance, and a web layer wrapping it. Each is created once, lazily, when
 * first resolved.
 */
package com.privovio.backend2.insightengine.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.insightengine.service.InsightEngineService
import com.privovio.backend2.insightengine.service.InsightEngineWeb
import com.privovio.backend2.insightengine.service.InsightEngineWebImpl
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * DI
 */
val insightEngineServiceModule: Module = module {

    /** InsightEngine 服務 **/
    single<InsightEngineService> { get<Retrofit>(BACKEND2_RETROFIT_V2).create(InsightEngineService::class.java) }
    // GlobalBackend2Manager and the BACKEND2_GSON-qualified Gson must be defined in a loaded
    // module, or resolution fails here.
    single<InsightEngineWeb> {
        InsightEngineWebImpl(get<GlobalBackend2Manager>(), get<InsightEngineService>(), get<Gson>(BACKEND2_GSON))
    }
}
