/*
 * Registers two Koin singletons: a Retrofit-generated CmReachService and a CmReachWebImpl that
 * wraps it with the global manager and the qualified Gson.
 */
package com.privovio.backend2.cmreach.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmreach.service.CmReachService
import com.privovio.backend2.cmreach.service.CmReachWeb
import com.privovio.backend2.cmreach.service.CmReachWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * CmReach service module
 */
val cmReachServiceModule = module {
    single<CmReachService> {
        // Koin looks up the Retrofit definition by this qualifier, so it must match how that
        // instance is registered.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2)
            .create(CmReachService::class.java)
    }

    single<CmReachWeb> {
        val manager = get<GlobalBackend2Manager>()
        // Resolves the singleton defined above, so both bindings share one service instance.
        val service = get<CmReachService>()
        val gson = get<Gson>(qualifier = BACKEND2_GSON)
        CmReachWebImpl(
            manager = manager,
            service = service,
            gson = gson
        )
    }
}
