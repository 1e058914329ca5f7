/*
 * Adapts a bound YouTube IFrame player to the MediaPlayerEngine interface. Commands switch to the
 * main dispatcher and call the player through null-safe calls, so nothing happens until bindPlayer
 * has supplied a player. Player callbacks flow the other way: the listener turns them into
 * MediaPlayerEvents and emits them on one shared flow from two coroutine scopes. The chosen speed
 * lives in a state flow and is re-applied on every load, and stop cancels any event emissions
 * still pending.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import android.util.Log
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.model.media.MediaState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Media player engine backed by the YouTube IFrame player.
 */
class VideoPlayerEngine(
    private val dispatcherProvider: DispatcherProvider
) : MediaPlayerEngine {

    /**
     * Stays null until bindPlayer runs, so pause, seek and the other commands do nothing before
     * then.
     */
    private var youtubePlayer: YouTubePlayer? = null

    /**
     * The when below covers all ten speeds and maps eight of them, so ZERO_POINT_EIGHT and
     * ONE_POINT_TWO are left out of this list.
     */
    override val supportedSpeeds: List<MediaPlaySpeed> = MediaPlaySpeed.entries
        .filter { it.toYouTubePlaybackRate() != null }

    /**
     * Starts at ONE and changes only in setSpeed, after a supported rate has been sent to the
     * player.
     */
    private val playSpeedFlow = MutableStateFlow(MediaPlaySpeed.ONE)
    override val playSpeed: StateFlow<MediaPlaySpeed> = playSpeedFlow.asStateFlow()

    /**
     * With replay 0, a collector that subscribes late misses earlier events. The 64-slot extra
     * buffer lets emit return at once while collectors lag; once the buffer is full, emit
     * suspends.
     */
    private val eventFlow = MutableSharedFlow<MediaPlayerEvent>(replay = 0, extraBufferCapacity = EVENT_BUFFER)
    override val events: Flow<MediaPlayerEvent> = eventFlow

    /**
     * Position events run on the compute dispatcher and state events on main, so their relative
     * order is not guaranteed. SupervisorJob keeps one failed emission from cancelling the rest of
     * the scope.
     */
    private val currentSecondScope = CoroutineScope(SupervisorJob() + dispatcherProvider.compute())
    private val stateChangeScope = CoroutineScope(SupervisorJob() + dispatcherProvider.main())

    private val playerListener = object : YouTubePlayerListener {
        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            currentSecondScope.launch {
                // Fractional seconds are dropped, so a callback with 12.9 reports position 12.
                eventFlow.emit(MediaPlayerEvent.PositionChanged(second.toLong()))
            }
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            stateChangeScope.launch {
                // UNSTARTED, UNKNOWN and VIDEO_CUED map to Ended just as ENDED does.
                val mappedState = when (state) {
                    PlayerConstants.PlayerState.PAUSED -> MediaState.Pause
                    PlayerConstants.PlayerState.PLAYING -> MediaState.Playing
                    PlayerConstants.PlayerState.ENDED, PlayerConstants.PlayerState.UNSTARTED, PlayerConstants.PlayerState.UNKNOWN, PlayerConstants.PlayerState.VIDEO_CUED -> MediaState.Ended
                    PlayerConstants.PlayerState.BUFFERING -> MediaState.Buffering
                }
                eventFlow.emit(MediaPlayerEvent.StateChanged(mappedState))
                // Completed follows StateChanged(Ended) in the same coroutine, which keeps the two
                // in order, but it is sent only for a real ENDED.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    eventFlow.emit(MediaPlayerEvent.Completed)
                }
            }
        }

        // The remaining callbacks are empty, so errors, duration and rate changes never reach
        // events.
        override fun onReady(youTubePlayer: YouTubePlayer) {}

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}

        override fun onApiChange(youTubePlayer: YouTubePlayer) {}

        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}

        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}

        override fun onPlaybackQualityChange(
            youTubePlayer: YouTubePlayer,
            playbackQuality: PlayerConstants.PlaybackQuality
        ) {}

        override fun onPlaybackRateChange(
            youTubePlayer: YouTubePlayer,
            playbackRate: PlayerConstants.PlaybackRate
        ) {}

        override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}
    }

    /**
     * Removing the listener from the previous player stops two players feeding the same flow;
     * binding the same player twice still leaves exactly one registration.
     */
    fun bindPlayer(player: YouTubePlayer) {
        youtubePlayer?.removeListener(playerListener)
        youtubePlayer = player
        player.addListener(playerListener)
    }

    override suspend fun load(media: MediaModel, playlist: List<MediaModel>) {
        withContext(dispatcherProvider.main()) {
            youtubePlayer?.pause()
            // contentUrl is passed as the video id, and playback starts at secondsPassed, so 90
            // starts 90 seconds in.
            youtubePlayer?.loadVideo(media.contentUrl, media.secondsPassed.toFloat())
            // Apply the current speed to the newly loaded video
            playSpeedFlow.value.toYouTubePlaybackRate()?.let { youtubePlayer?.setPlaybackRate(it) }
        }
    }

    override suspend fun pause() {
        withContext(dispatcherProvider.main()) {
            youtubePlayer?.pause()
        }
    }

    override suspend fun resume() {
        withContext(dispatcherProvider.main()) {
            youtubePlayer?.play()
        }
    }

    override suspend fun stop() {
        // Only child jobs are cancelled, so the scopes stay usable; the PAUSED callback that the
        // pause below triggers can still emit a new event.
        currentSecondScope.coroutineContext.cancelChildren()
        stateChangeScope.coroutineContext.cancelChildren()
        withContext(dispatcherProvider.main()) {
            youtubePlayer?.pause()
        }
    }

    override suspend fun seekTo(seconds: Int) {
        withContext(dispatcherProvider.main()) {
            youtubePlayer?.seekTo(seconds.toFloat())
        }
    }

    /**
     * An unsupported speed returns false and leaves the player and playSpeed unchanged. A
     * supported speed is stored even with no player bound, and load applies it later.
     */
    override suspend fun setSpeed(speed: MediaPlaySpeed): Boolean {
        val rate = speed.toYouTubePlaybackRate()
        if (rate == null) {
            Log.w(TAG, "speed ${speed.showString} is not supported by IFrame player, ignored")
            return false
        }
        withContext(dispatcherProvider.main()) {
            youtubePlayer?.setPlaybackRate(rate)
        }
        playSpeedFlow.emit(speed)
        return true
    }

    private companion object {
        private const val TAG = "VideoPlayerEngine"
        /**
         * Capacity of the extra event buffer described at eventFlow.
         */
        const val EVENT_BUFFER: Int = 64

        /**
         * Maps a speed to the IFrame player's playback rate, or null when the
         * IFrame player has no matching rate.
         */
        fun MediaPlaySpeed.toYouTubePlaybackRate(): PlayerConstants.PlaybackRate? {
            // Speeds without an IFrame rate return null, which both setSpeed and the
            // supportedSpeeds filter rely on.
            return when (this) {
                MediaPlaySpeed.ZERO_POINT_TWENTY_FIVE -> PlayerConstants.PlaybackRate.RATE_0_25
                MediaPlaySpeed.ZERO_POINT_FIVE -> PlayerConstants.PlaybackRate.RATE_0_5
                MediaPlaySpeed.ZERO_POINT_SEVENTY_FIVE -> PlayerConstants.PlaybackRate.RATE_0_75
                MediaPlaySpeed.ZERO_POINT_EIGHT -> null
                MediaPlaySpeed.ONE -> PlayerConstants.PlaybackRate.RATE_1
                MediaPlaySpeed.ONE_POINT_TWO -> null
                MediaPlaySpeed.ONE_POINT_TWENTY_FIVE -> PlayerConstants.PlaybackRate.RATE_1_25
                MediaPlaySpeed.ONE_POINT_FIVE -> PlayerConstants.PlaybackRate.RATE_1_5
                MediaPlaySpeed.ONE_POINT_SEVENTY_FIVE -> PlayerConstants.PlaybackRate.RATE_1_75
                MediaPlaySpeed.TWO -> PlayerConstants.PlaybackRate.RATE_2
            }
        }
    }
}
