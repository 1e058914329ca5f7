/*
 * Drives audio playback through an ExoPlayer and reports position, state and item changes on one
 * shared event flow. load records the selected media, builds progressive HTTP sources for the
 * audio playlist on the main dispatcher, then starts a progress counter that polls the player
 * position every interval on the compute dispatcher. A listener inner class watches the player,
 * updating the loaded media and last state, and emits its events from a main-dispatcher scope. The
 * suspend methods make their player calls on the main dispatcher; stop cancels both scopes'
 * children and clears the items.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import android.annotation.SuppressLint
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.model.media.MediaState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.TimeUnit

/**
 * Play with [ExoPlayer].
 */
class AudioPlayerEngine internal constructor(
    internal val exoPlayer: ExoPlayer,
    private val dispatcherProvider: DispatcherProvider
) : MediaPlayerEngine {

    /**
     * Volatile because the progress coroutine reads it on the compute dispatcher while load, stop
     * and the listener write it.
     */
    @Volatile
    private var loadedMedia: MediaModel? = null
    /**
     * Cancelled before each relaunch, so this field tracks a single counter at a time.
     */
    private var progressCounterJob: Job? = null

    override val supportedSpeeds: List<MediaPlaySpeed> = MediaPlaySpeed.entries

    private val playSpeedFlow = MutableStateFlow<MediaPlaySpeed>(MediaPlaySpeed.ONE)
    override val playSpeed: StateFlow<MediaPlaySpeed> = playSpeedFlow.asStateFlow()

    /**
     * With no replay, events are dropped when nobody collects; a lagging collector can fall up to
     * 64 events behind before emit suspends.
     */
    private val eventFlow = MutableSharedFlow<MediaPlayerEvent>(
        extraBufferCapacity = EVENT_BUFFER
    )
    override val events: Flow<MediaPlayerEvent> = eventFlow

    /**
     * Lets onIsPlayingChanged keep reporting Buffering when playback stops because of buffering.
     */
    private var lastState: MediaState = MediaState.UnStart

    private val progressCounterScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.compute())

    private val stateChangeScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.main())

    init {
        exoPlayer.addListener(PlayerEventListenerImpl())
    }

    override suspend fun load(media: MediaModel, playlist: List<MediaModel>) {
        loadedMedia = media

        withContext(dispatcherProvider.main()) {
            // Non-audio items are dropped; if the selected media is then missing it is prepended,
            // e.g. playlist [A, video V, B] with media B gives [A, B] at index 1, while media C
            // gives [C, A, B] at index 0.
            val mediaPlaylist = playlist.filter { it.mediaType == MediaModel.MediaType.AUDIO }
            val finalList =
                if (mediaPlaylist.any { it.id == media.id }) mediaPlaylist else (listOf(media) + mediaPlaylist)
            val initPlayItemIndex = finalList.indexOfFirst { eachMedia ->
                eachMedia.id == media.id
            }.coerceAtLeast(0)
            // The saved offset applies only to the starting item, e.g. secondsPassed 90 starts it
            // at 90000 ms.
            val playbackStartPositionMs = TimeUnit.SECONDS.toMillis(media.secondsPassed)
            val mediaSources = finalList.map { getMediaSource(it) }

            exoPlayer.setMediaSources(mediaSources, initPlayItemIndex, playbackStartPositionMs)
            exoPlayer.prepare()
            exoPlayer.play()
        }

        startProgressCounter()
    }

    override suspend fun pause() {
        // Cancelled first so no position events follow the pause.
        progressCounterJob?.cancel()

        withContext(dispatcherProvider.main()) {
            exoPlayer.pause()
        }
    }

    override suspend fun resume() {
        withContext(dispatcherProvider.main()) {
            exoPlayer.play()
        }

        startProgressCounter()
    }

    override suspend fun stop() {
        progressCounterJob?.cancel()
        // Also cancels pending event emissions and any counter not held in the field.
        progressCounterScope.coroutineContext.cancelChildren()
        stateChangeScope.coroutineContext.cancelChildren()
        // Clearing this makes a still-running counter exit at its next read.
        loadedMedia = null

        withContext(dispatcherProvider.main()) {
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
        }
    }

    override suspend fun seekTo(seconds: Int) {
        withContext(dispatcherProvider.main()) {
            exoPlayer.seekTo(TimeUnit.SECONDS.toMillis(seconds.toLong()))
        }

        // A seek while paused restarts the counter, which then keeps emitting positions until the
        // item ends.
        if (progressCounterJob?.isActive != true)
            startProgressCounter()
    }

    override suspend fun setSpeed(speed: MediaPlaySpeed): Boolean {
        withContext(dispatcherProvider.main()) {
            exoPlayer.playbackParameters = PlaybackParameters(speed.speedMultipleValue)
        }
        // The new speed is published only after the player has the parameters; the result is
        // always true.
        playSpeedFlow.emit(speed)

        return true
    }

    /**
     * Seek to the next item.
     */
    suspend fun seekToNextItem() {
        withContext(dispatcherProvider.main()) {
            exoPlayer.seekToNextMediaItem()
        }
    }

    /**
     * Seek to the previous item.
     */
    suspend fun seekToPreviousItem() {
        withContext(dispatcherProvider.main()) {
            exoPlayer.seekToPreviousMediaItem()
        }
    }

    /**
     * Start a progress monitoring that updates the playback progress periodically until the playback ends.
     */
    private fun startProgressCounter() {
        progressCounterJob?.cancel()

        progressCounterJob = progressCounterScope.launch {
            if (!isActive) return@launch
            var currentSeconds = currentPositionSeconds()
            eventFlow.emit(MediaPlayerEvent.PositionChanged(currentSeconds))

            // With nothing loaded, the counter stops after one position event.
            var media = loadedMedia ?: return@launch
            delay(PROGRESS_INTERVAL_MILLIS)

            // The loop ends once MediaModel's isEnd reports the media, copied with the latest
            // position, as ended.
            while (!with(MediaModel) { media.copy(secondsPassed = currentSeconds).isEnd() }) {
                if (!isActive) return@launch

                currentSeconds = currentPositionSeconds()
                eventFlow.emit(MediaPlayerEvent.PositionChanged(currentSeconds))


                media = loadedMedia ?: return@launch
                delay(PROGRESS_INTERVAL_MILLIS)
            }

            delay(PROGRESS_INTERVAL_MILLIS)
            // One interval after the loop ends, the media's duration is reported as the final
            // position.
            eventFlow.emit(MediaPlayerEvent.PositionChanged(media.duration))
        }
    }

    private suspend fun currentPositionSeconds(): Long =
        withContext(dispatcherProvider.main()) {
            // Truncates, so 1999 ms reads as 1 second.
            TimeUnit.MILLISECONDS.toSeconds(exoPlayer.currentPosition)
        }

    /**
     * Builds a fresh HTTP factory for each item and allows redirects between protocols such as
     * http and https. The model is stored as the item tag so the listener can recover it.
     */
    internal fun getMediaSource(media: MediaModel): MediaSource {
        // Setup the data source
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
        // Create a media source
        return ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(
            MediaItem.Builder()
                .setUri(Uri.parse(media.contentUrl))
                .setMediaId(media.id)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(media.title).build())
                .setTag(media)
                .build()
        )
    }

    /**
     * Only the buffering and ended states are handled; the other playback states are ignored.
     */
    @SuppressLint("SwitchIntDef")
    internal inner class PlayerEventListenerImpl : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_BUFFERING -> emitState(MediaState.Buffering)
                Player.STATE_ENDED -> {
                    emitState(MediaState.Ended)
                    // After an item ends, the player moves on to the next item when one exists.
                    exoPlayer.seekToNext()
                }
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Playlist changes such as the setMediaSources call in load, and repeats, are ignored,
            // so loadedMedia keeps the value load set.
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_AUTO &&
                reason != Player.MEDIA_ITEM_TRANSITION_REASON_SEEK
            ) return

            val media = mediaItem?.localConfiguration?.tag as? MediaModel
                ?: return

            loadedMedia = media
            // The counter restarts so position events follow the new item.
            startProgressCounter()

            stateChangeScope.launch {
                eventFlow.emit(MediaPlayerEvent.ItemTransitioned(media))
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // For example, if isPlaying turns false while lastState is Buffering, Buffering is
            // reported instead of Pause.
            val state =
                if (isPlaying) {
                    MediaState.Playing
                } else if (lastState == MediaState.Buffering) {
                    MediaState.Buffering
                } else {
                    MediaState.Pause
                }
            lastState = state

            stateChangeScope.launch {
                eventFlow.emit(
                    MediaPlayerEvent.PlayingToggled(state)
                )
            }
        }
    }

    private fun emitState(state: MediaState) {
        // lastState is set right away, before the event is emitted asynchronously.
        lastState = state
        stateChangeScope.launch {
            eventFlow.emit(
                MediaPlayerEvent.StateChanged(state)
            )
        }
    }

    companion object {
        /**
         * The polling interval of the progress counter and the delay before its final duration
         * event.
         */
        private const val PROGRESS_INTERVAL_MILLIS = 500L
        private const val EVENT_BUFFER = 64
    }
}
