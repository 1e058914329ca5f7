package com.privovio.backend2.media.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.media.service.MediaService
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.media.service.MediaWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Registers the media API with Koin. It creates a Retrofit proxy from BACKEND2_RETROFIT_V2 and a
 * single MediaWeb built from that proxy, the global manager and the BACKEND2_GSON parser.
 */
val mediaServiceModule = module {
    single<MediaService> {
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(MediaService::class.java)
    }

    // MediaWebImpl is internal, so other modules reach it only through this MediaWeb binding.
    single<MediaWeb> {
        MediaWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<MediaService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
