/*
 * Registers the KolYoutubeSummary APIs as Koin singletons. A Retrofit-generated service is built
 * from the v2 Retrofit instance, and a web wrapper combines that service with the global backend
 * manager and the v2 Gson.
 */
package com.privovio.backend2.kolyoutubesummary.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.kolyoutubesummary.service.KolYoutubeSummaryService
import com.privovio.backend2.kolyoutubesummary.service.KolYoutubeSummaryWeb
import com.privovio.backend2.kolyoutubesummary.service.KolYoutubeSummaryWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module for KolYoutubeSummary APIs (v2 retrofit).
 */
val kolYoutubeSummaryModule = module {
    single<KolYoutubeSummaryService> {
        // The qualifier picks the v2 Retrofit binding, and because the binding is a single, create
        // builds the interface proxy only once.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(KolYoutubeSummaryService::class.java)
    }

    single<KolYoutubeSummaryWeb> {
        // The service passed in here is the singleton above, and the Gson must be the
        // BACKEND2_GSON-qualified binding.
        KolYoutubeSummaryWebImpl(
            get<GlobalBackend2Manager>(),
            get<KolYoutubeSummaryService>(),
            get<Gson>(BACKEND2_GSON),
        )
    }
}
