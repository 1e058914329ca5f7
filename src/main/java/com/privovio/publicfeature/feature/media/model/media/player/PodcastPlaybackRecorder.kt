/*
 * Turns the player state router's flows into podcast analytics calls: one play record per new
 * audio item, a played-seconds report at most once per sixty seconds during audio playback, and
 * another report when playback pauses. start builds one supervisor scope on the IO dispatcher and
 * launches three independent collectors in it. A failure in one collector is logged and does not
 * cancel the others. Each collector reads stateRouter.currentMedia and skips media whose id does
 * not parse as a Long.
 */
package com.privovio.publicfeature.feature.media.model.media.player

import android.util.Log
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.podcast.RecordPodcastPlayUseCase
import com.privovio.publicfeature.domain.usecase.podcast.RecordPodcastPlayedSecondsUseCase
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaState
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample

internal class PodcastPlaybackRecorder(
    private val stateRouter: MediaPlayerStateRouter,
    private val recordPodcastPlayUseCase: RecordPodcastPlayUseCase,
    private val recordPodcastPlayedSecondsUseCase: RecordPodcastPlayedSecondsUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Non-null once start has run, which makes any later start call return early.
     */
    private var scope: CoroutineScope? = null

    fun start() {
        // Repeated calls do nothing, so the three collectors are launched at most once per
        // instance.
        if (scope != null) return
        val newScope = CoroutineScope(
            SupervisorJob() + dispatcherProvider.io() +
                CoroutineExceptionHandler { _, throwable ->
                    Log.w(TAG, "PodcastPlaybackRecorder scope caught exception", throwable)
                }
        )
        scope = newScope

        // 1. 播放次數：每次播客 id 變更時記錄一次
        newScope.launch {
            // Nulls and non-audio items are dropped before distinctUntilChanged, so the sequence
            // podcast 42, video, podcast 42 records only one play.
            stateRouter.currentMedia
                .filterNotNull()
                .filter { it.mediaType == MediaModel.MediaType.AUDIO }
                .map { it.id }
                .distinctUntilChanged()
                .collect { id ->
                    val articleId = id.toLongOrNull() ?: return@collect
                    recordPodcastPlayUseCase(RecordPodcastPlayUseCase.Request(articleId))
                }
        }

        // 2. 收聽時長：每 60 秒回報一次累計秒數
        newScope.launch {
            // sample emits only the latest tick in each 60-second window and nothing for a window
            // without a new tick, so a stalled player sends no duration reports.
            stateRouter.currentSecond
                .filter { it.mediaType == MediaModel.MediaType.AUDIO }
                .sample(RECORD_INTERVAL_MILLIS.toDuration(DurationUnit.MILLISECONDS))
                .collect {
                    val currentMedia = stateRouter.currentMedia.value ?: return@collect
                    // Compares the tick's id with contentUrl, not the media id, so a tick left
                    // over from a replaced track is skipped.
                    if (currentMedia.mediaType != MediaModel.MediaType.AUDIO ||
                        currentMedia.contentUrl != it.id
                    ) {
                        return@collect
                    }
                    val articleId = currentMedia.id.toLongOrNull() ?: return@collect
                    recordPodcastPlayedSecondsUseCase(
                        RecordPodcastPlayedSecondsUseCase.Request(
                            articleId,
                            it.second
                        )
                    )
                }
        }

        // 3. 暫停時回報當下累計秒數
        newScope.launch {
            // Because distinctUntilChanged runs before the filter, consecutive Pause emissions
            // report once, and another report needs a different state in between.
            stateRouter.mediaState
                .distinctUntilChanged()
                .filter { it == MediaState.Pause }
                .collect {
                    val currentMedia = stateRouter.currentMedia.value ?: return@collect
                    if (currentMedia.mediaType != MediaModel.MediaType.AUDIO) return@collect
                    val articleId = currentMedia.id.toLongOrNull() ?: return@collect
                    // Uses secondsPassed from the current media rather than a sampled tick, so a
                    // pause reports the position even between 60-second samples.
                    recordPodcastPlayedSecondsUseCase(
                        RecordPodcastPlayedSecondsUseCase.Request(
                            articleId,
                            currentMedia.secondsPassed
                        )
                    )
                }
        }
    }

    companion object {
        private const val TAG = "PodcastPlaybackRecorder"
        /**
         * 60,000 ms, converted to a Duration where sample is applied.
         */
        private val RECORD_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(60)
    }
}
