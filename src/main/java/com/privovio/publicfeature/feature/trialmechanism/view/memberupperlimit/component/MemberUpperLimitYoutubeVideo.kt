/*
 * Embeds a YouTube player that is built manually for the video id taken from the url. The player
 * is cued, not played, and is released when it leaves composition or is replaced by a player for
 * another video.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.component

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.util.extractYoutubeVideoId

/**
 * The YouTube video of [url], cued (not started) in the media area; the player is released when it
 * leaves composition.
 */
@Composable
internal fun MemberUpperLimitYoutubeVideo(
    url: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // This is worked out again only when url changes.
    val videoId = remember(url) { extractYoutubeVideoId(url) }
    // One player view is made for each context and video id. A new url with the same id keeps the
    // current player.
    val playerView = remember(context, videoId) {
        YouTubePlayerView(context).apply {
            // Automatic initialization is turned off so that the player can be started by the
            // initialize call below with this listener.
            enableAutomaticInitialization = false
            initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // Cueing loads the video at 0 seconds without starting it; the user starts
                    // playback.
                    youTubePlayer.cueVideo(videoId, 0f)
                }
            })
        }
    }
    // Keyed on playerView, so a replaced player is released as soon as a new one is made, as well
    // as when the view leaves composition.
    DisposableEffect(playerView) {
        onDispose { playerView.release() }
    }
    // AndroidView runs its factory only once. The key makes a new AndroidView when playerView
    // changes, so the new player is actually shown.
    key(playerView) {
        AndroidView(
            factory = { playerView },
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(MEMBER_UPPER_LIMIT_MEDIA_ASPECT_RATIO)
                .clip(RoundedCornerShape(MEMBER_UPPER_LIMIT_MEDIA_CORNER_RADIUS))
        )
    }
}
