/*
 * Registers two Koin singletons: a Retrofit-built StreamingMediaService and a
 * StreamingMediaWebImpl that wraps that service with the shared manager and the qualified Gson.
 */
package com.privovio.backend2.streamingmedia.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.streamingmedia.service.StreamingMediaService
import com.privovio.backend2.streamingmedia.service.StreamingMediaWeb
import com.privovio.backend2.streamingmedia.service.StreamingMediaWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module providing singletons of StreamingMediaService and StreamingMediaWeb.
 */
val streamingMediaServiceModule = module {
    single<StreamingMediaService> {
        // The qualifier picks which registered Retrofit instance, with its own base URL and
        // converters, generates the interface implementation.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT_V2).create(StreamingMediaService::class.java)
    }
    single<StreamingMediaWeb> {
        // Koin resolves these dependencies when StreamingMediaWeb is first requested, so a missing
        // binding fails at that point rather than at startup.
        StreamingMediaWebImpl(
            manager = get<GlobalBackend2Manager>(),
            gson = get<Gson>(qualifier = BACKEND2_GSON),
            service = get<StreamingMediaService>(),
        )
    }
}
