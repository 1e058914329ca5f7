/*
 * Registers the forum clients in Koin. Both service interfaces are created from the same Retrofit
 * named BACKEND2_RETROFIT_V2. The V1 wrapper gets the global manager, the named Gson and the named
 * OkHttpClient. The V3 wrapper gets only the manager and the Gson. Every registration is a single,
 * so each proxy and wrapper is built on first request and then shared.
 */
package com.privovio.backend2.forumocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_OKHTTP_V2
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanService
import com.privovio.backend2.forumocean.service.ForumOceanServiceV3
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.ForumOceanWebImpl
import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.backend2.forumocean.service.ForumOceanWebV3Impl
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The forum service clients (V1 and V3). Every call passes an absolute url, so the Retrofit's base
 * url is not used.
 */
val forumOceanServiceModule = module {

    // This registration is the one that the untyped get() for the V1 wrapper's service resolves
    // to.
    single<ForumOceanService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ForumOceanService::class.java)
    }

    // Only this wrapper is given the OkHttpClient named BACKEND2_OKHTTP_V2, in addition to the
    // manager and Gson.
    single<ForumOceanWeb> {
        ForumOceanWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get(),
            gson = get<Gson>(BACKEND2_GSON),
            okHttpClient = get<OkHttpClient>(BACKEND2_OKHTTP_V2)
        )
    }

    // The V3 interface is built from the same Retrofit as V1, so both share its client and
    // converters.
    single<ForumOceanServiceV3> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(ForumOceanServiceV3::class.java)
    }

    // The untyped get() resolves to ForumOceanServiceV3 by its parameter type.
    single<ForumOceanWebV3> {
        ForumOceanWebV3Impl(
            manager = get<GlobalBackend2Manager>(),
            service = get(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
