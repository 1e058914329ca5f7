/*
 * Tracks the full-screen video's playback state from player callbacks and remembers whether it was
 * playing when the user left, so resuming can restart it once.
 */
package com.privovio.publicfeature.feature.marketingvideo.view

import androidx.lifecycle.ViewModel
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate

internal class MarketingVideoFullScreenViewModel(
    vibingModel: CMoneyVibingModelDelegate
) : ViewModel(vibingModel.vibingCoroutineScope as AutoCloseable),
    CMoneyVibingModelDelegate by vibingModel
{
    private var shouldResumeOnReturn = false

    var playbackState = PlaybackState.Initializing
        private set

    fun onVideoPlaying() {
        playbackState = PlaybackState.Playing
    }

    fun onVideoPaused() {
        // Pausing while Initializing or Ended leaves the state unchanged.
        if (playbackState == PlaybackState.Playing) {
            playbackState = PlaybackState.Paused
        }
    }

    fun onVideoEnded() {
        playbackState = PlaybackState.Ended
    }

    fun onNavigatedAway() {
        // Recomputed on every call, so leaving while paused clears an earlier true.
        shouldResumeOnReturn = playbackState == PlaybackState.Playing
    }

    // Returns true at most once per departure, because the flag is reset after being read.
    fun onScreenResumed(): Boolean {
        return shouldResumeOnReturn.also { shouldResume ->
            if (shouldResume) {
                shouldResumeOnReturn = false
            }
        }
    }

    enum class PlaybackState {
        Initializing,
        Playing,
        Paused,
        Ended,
    }
}
