/*
 * Registers Koin singletons for video playback: an ExoPlayer built from the Android context, a
 * MediaCache, and five player classes built through get(). Because each definition is single,
 * every consumer of this container shares one player and one cache. Koin fills each get() by
 * parameter type, lazily, when a class is first requested.
 */
package com.privovio.publicfeature.feature.media.di

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.privovio.publicfeature.feature.media.model.media.player.MediaCache
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerCore
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerPlaybackController
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerServiceBinder
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerStateRouter
import com.privovio.publicfeature.feature.media.model.media.player.MediaPlayerVisibilityController
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * 影片播放器的 Koin 模組，以單例提供：
 * - [ExoPlayer]：Media3 播放器
 * - [MediaCache]：影片快取
 * - [MediaPlayerCore]：播放核心
 * - [MediaPlayerPlaybackController]：播放控制
 * - [MediaPlayerVisibilityController]：可見度控制
 * - [MediaPlayerStateRouter]：播放狀態路由
 * - [MediaPlayerServiceBinder]：播放服務綁定
 */
val publicFeatureMediaVideoPlayerModule = module {
    single<ExoPlayer> {
        // The attributes mark output as media with music content, and true makes ExoPlayer request
        // and react to audio focus itself. WAKE_MODE_NETWORK holds CPU and Wi-Fi locks during
        // playback so streams keep loading with the screen off.
        ExoPlayer.Builder(androidContext())
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true, // handleAudioFocus: 自動處理焦點
            )
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()
    }
    single { MediaCache() }
    single { MediaPlayerCore(get(), get()) }
    single { MediaPlayerPlaybackController(get()) }
    single { MediaPlayerVisibilityController(get()) }
    single { MediaPlayerStateRouter(get()) }
    single { MediaPlayerServiceBinder(get()) }
}
