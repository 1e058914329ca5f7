/*
 * Registers Koin singletons that wire up the CMAD API. CmadService is a Retrofit proxy made from a
 * named Retrofit instance. CmadWeb is a CmadWebImpl built from that service, the global manager
 * and a named Gson. Koin resolves each `get` when the singleton is first requested.
 */
package com.privovio.backend2.cmad.di

import com.privovio.backend2.base.di.BACKEND2_GSON_NON_SERIALIZE_NULLS
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmad.service.CmadService
import com.privovio.backend2.cmad.service.CmadWeb
import com.privovio.backend2.cmad.service.CmadWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

internal val cmadServiceModule = module {

    single<CmadService> {
        // The qualifier picks the Retrofit setup that omits nulls. Each service call passes a full
        // `@Url`, which replaces that instance's base URL.
        val retrofit = get<Retrofit>(BACKEND2_RETROFIT_WITH_GSON_NON_SERIALIZE_NULLS_V2)
        retrofit.create(CmadService::class.java)
    }

    single<CmadWeb> {
        val globalBackend2Manager = get<GlobalBackend2Manager>()
        val cmadService = get<CmadService>()
        val gson = get<Gson>(BACKEND2_GSON_NON_SERIALIZE_NULLS)
        CmadWebImpl(
            globalBackend2Manager = globalBackend2Manager,
            service = cmadService,
            gson = gson
        )
    }
}
