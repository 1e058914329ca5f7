/*
 * Hosts a YouTube IFrame player inside Compose and forwards its ready, duration, video id and
 * error events to the caller's callbacks. The player view is built once, registered as an observer
 * of the host lifecycle and then initialized by hand with a remembered listener. When the view
 * leaves composition it is unregistered and released.
 */
package com.privovio.publicfeature.feature.media.view.video.detail.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

@Composable
fun YouTubeIFrameView(
    onPlayerReady: (YouTubePlayer) -> Unit,
    onDurationChanged: (Long) -> Unit,
    onVideoIdChanged: (String) -> Unit,
    onPlayerError: (PlayerError) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The host lifecycle is read here so the factory can register the view as an observer and
    // onRelease can unregister that same view.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The factory below runs only once, so the view keeps the listener built on the first
    // composition; the listener calls the latest callbacks through these updated states.
    val currentOnPlayerReady by rememberUpdatedState(onPlayerReady)
    val currentOnDurationChanged by rememberUpdatedState(onDurationChanged)
    val currentOnVideoIdChanged by rememberUpdatedState(onVideoIdChanged)
    val currentOnPlayerError by rememberUpdatedState(onPlayerError)
    // Built without keys, so recompositions keep this one listener, matching the single player
    // created by the factory.
    val listener = remember {
        object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                currentOnPlayerReady(youTubePlayer)
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                // The Float duration is truncated toward zero, so 212.7 is reported as 212.
                currentOnDurationChanged(duration.toLong())
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                currentOnVideoIdChanged(videoId)
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                currentOnPlayerError(error)
            }
        }
    }
    AndroidView(
        factory = { context ->
            YouTubePlayerView(context).apply {
                // Automatic initialization is turned off so that the explicit initialize call
                // below, with custom options, is what starts the player.
                enableAutomaticInitialization = false
                // The view observes the host lifecycle so the player follows it, until onRelease
                // removes the observer.
                lifecycle.addObserver(this)
                val iFramePlayerOptions = IFramePlayerOptions
                    .Builder()
                    .controls(0)
                    .build()
                initialize(listener, iFramePlayerOptions)
            }
        },
        modifier = modifier.testTagWithResourceId("youtube_player_view"),
        // Leaving composition while the host lives on stops following its lifecycle and frees
        // the player.
        onRelease = { playerView ->
            lifecycle.removeObserver(playerView)
            playerView.release()
        }
    )
}

@Composable
@Preview
private fun YouTubeIFrameViewPreview() {
    // The preview renders the theme with empty content, so no player appears in it.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
