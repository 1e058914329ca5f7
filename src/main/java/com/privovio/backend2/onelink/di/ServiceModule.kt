/*
 * Koin wiring for one-link: the Retrofit proxy comes from the shared BACKEND2_RETROFIT_V2 instance
 * and goes, with the global manager and the BACKEND2_GSON parser, into OneLinkWebImpl.
 */
package com.privovio.backend2.onelink.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.onelink.service.OneLinkService
import com.privovio.backend2.onelink.service.OneLinkWeb
import com.privovio.backend2.onelink.service.OneLinkWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val oneLinkServiceModule = module {
    single<OneLinkService> {
        // The named qualifier selects which Retrofit instance builds the proxy; single keeps one
        // shared copy.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(OneLinkService::class.java)
    }

    single<OneLinkWeb> {
        OneLinkWebImpl(
            manager = get<GlobalBackend2Manager>(),
            gson = get<Gson>(BACKEND2_GSON),
            service = get<OneLinkService>()
        )
    }
}
