/*
 * Registers the floating mini-player pieces as Koin singletons: the media setting, the mini-player
 * manager and the podcast playback recorder, each taking its dependencies from get().
 */
package com.privovio.publicfeature.feature.media.di

import com.privovio.publicfeature.feature.media.model.manager.floating.FloatingMiniPlayerManager
import com.privovio.publicfeature.feature.media.model.manager.setting.DefaultPublicFeatureMediaSetting
import com.privovio.publicfeature.feature.media.model.manager.setting.PublicFeatureMediaSetting
import com.privovio.publicfeature.feature.media.model.media.player.PodcastPlaybackRecorder
import org.koin.dsl.module

/**
 * 媒體浮動播放器模組：以單例提供 [PublicFeatureMediaSetting]、[FloatingMiniPlayerManager]
 * 與 [PodcastPlaybackRecorder]。
 */
private val publicFeatureMediaFloatingModule = module {
    single<PublicFeatureMediaSetting> {
        DefaultPublicFeatureMediaSetting(get())
    }
    single {
        // Koin resolves each get() by the parameter type, so every dependency needs a binding in a
        // loaded module.
        FloatingMiniPlayerManager(
            setting = get(),
            stateRouter = get(),
            visibilityController = get(),
            playbackController = get(),
            mediaCache = get()
        )
    }
    single {
        PodcastPlaybackRecorder(
            stateRouter = get(),
            recordPodcastPlayUseCase = get(),
            recordPodcastPlayedSecondsUseCase = get()
        )
    }
}

/**
 * Returns the same module object on each call, since it is a private val built once.
 */
fun getPublicFeatureMediaFloatingModule() = publicFeatureMediaFloatingModule
