/*
 * Koin module that builds the columnist forum Retrofit service from the shared version-2 Retrofit
 * instance. It then wraps that service in one web implementation, together with the global manager
 * and the named Gson parser, and registers both bindings as singletons.
 */
package com.privovio.backend2.forumoceancolumnist.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumoceancolumnist.service.ForumOceanColumnistService
import com.privovio.backend2.forumoceancolumnist.service.ForumOceanColumnistWeb
import com.privovio.backend2.forumoceancolumnist.service.ForumOceanColumnistWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val forumOceanColumnistServiceModule = module {
    single<ForumOceanColumnistService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ForumOceanColumnistService::class.java)
    }

    single<ForumOceanColumnistWeb> {
        // Resolves the service bound just above, so the web layer and any direct callers share the
        // same Retrofit proxy.
        ForumOceanColumnistWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<ForumOceanColumnistService>(),
            jsonParser = get<Gson>(BACKEND2_GSON)
        )
    }
}
