/*
 * Registers the video channel singletons in Koin: a VideoChannelService generated from the
 * Retrofit qualified as BACKEND2_RETROFIT_V2, and a VideoChannelWeb implementation wired to it
 * with the manager and the BACKEND2_GSON Gson.
 */
package com.privovio.backend2.videochannel.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.videochannel.service.VideoChannelService
import com.privovio.backend2.videochannel.service.VideoChannelWeb
import com.privovio.backend2.videochannel.service.VideoChannelWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val videoChannelServiceModule = module {
    single<VideoChannelService> {
        // One Retrofit proxy per container, created on first request and shared by every later
        // get.
        get<Retrofit>(BACKEND2_RETROFIT_V2).create(VideoChannelService::class.java)
    }

    single<VideoChannelWeb> {
        VideoChannelWebImpl(
            manager = get<GlobalBackend2Manager>(),
            service = get<VideoChannelService>(),
            gson = get<Gson>(BACKEND2_GSON)
        )
    }
}
