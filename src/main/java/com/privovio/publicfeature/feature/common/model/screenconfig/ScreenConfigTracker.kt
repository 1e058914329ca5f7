package com.privovio.publicfeature.feature.common.model.screenconfig

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.feature.analytics.extension.logScreenConfigDetected
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.ScreenConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Debounces [ScreenConfig.Detected] snapshots and de-duplicates by
 * [ScreenConfigKey] before forwarding to [analyticsAdapter].
 *
 * Debounce and dedup are separate steps:
 * - debounce coalesces snapshots submitted in quick succession;
 * - dedup is the firing rule (a config is only sent when its key differs
 *   from the last successfully sent one).
 *
 * Dedup key is [ScreenConfigKey], NOT the full snapshot.
 *
 * Thread safety: submits are routed through a [MutableSharedFlow] rather
 * than mutated locally, so the dedup state ([lastSentKey]) is touched only
 * from the pipeline running on [scope].
 *
 * Reset signal: a separate [resets] flow carries events that are mapped to
 * [PipelineEvent.Reset]; the loop collapses them into `lastSentKey = null`.
 *
 * Lifecycle: the coroutine is bound to [scope] (default: a SupervisorJob
 * on [DispatcherProvider.compute]). There is no `shutdown()` method.
 * The per-emit `runCatching` ensures one failing analytics call doesn't
 * mark a key as "sent" and starve later retries.
 */
class ScreenConfigTracker(
    private val analyticsAdapter: AnalyticsAdapter,
    private val debounceMillis: Long = DEFAULT_DEBOUNCE_MILLIS,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherProvider.compute()),
) {

    /**
     * replay = 1 keeps a snapshot submitted before the pipeline subscribes. With DROP_OLDEST,
     * tryEmit never fails or suspends. Dropping older entries loses nothing, since debounce
     * forwards only the latest.
     */
    private val candidates = MutableSharedFlow<ScreenConfig.Detected>(
        replay = 1,
        extraBufferCapacity = CANDIDATE_BUFFER_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * With replay = 0, a reset emitted before the pipeline subscribes is not kept.
     */
    private val resets = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = RESET_BUFFER_CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Last successfully-fired dedup key. Updated only on successful send.
     * Touched only from the [scope]-bound pipeline coroutine.
     */
    private var lastSentKey: ScreenConfigKey? = null

    /**
     * Events of the merged pipeline, so the consumer can branch on the
     * event type and read [lastSentKey] in one place.
     */
    private sealed interface PipelineEvent {
        data class Candidate(val snapshot: ScreenConfig.Detected) : PipelineEvent
        data object Reset : PipelineEvent
    }

    init {
        val candidateEvents: Flow<PipelineEvent> = candidates
            .debounce(debounceMillis)
            .map { PipelineEvent.Candidate(it) }
        val resetEvents: Flow<PipelineEvent> = resets.map { PipelineEvent.Reset }

        // Resets skip the debounce, so one submitted during a pending debounce window is handled
        // first. Example: submit at 0 ms and reset at 100 ms, and the candidate arrives at 400 ms
        // with the key already cleared.
        merge(candidateEvents, resetEvents)
            .onEach { handle(it) }
            .launchIn(scope)
    }

    /**
     * Submit a new snapshot. Emission is non-blocking. Repeated calls
     * within [debounceMillis] are coalesced by the underlying [debounce]
     * operator.
     */
    fun submit(candidate: ScreenConfig.Detected) {
        candidates.tryEmit(candidate)
    }

    /**
     * Clear dedup memory when a new foreground session starts, so the
     * next candidate is sent even if its key matches the last sent one.
     */
    fun onForegroundSessionStart() {
        resets.tryEmit(Unit)
    }

    private fun handle(event: PipelineEvent) {
        when (event) {
            // Only clears memory. Nothing is sent until the next candidate.
            PipelineEvent.Reset -> lastSentKey = null
            is PipelineEvent.Candidate -> {
                val key = ScreenConfigKey.from(event.snapshot)
                // An equal key returns before the adapter is called, so unchanged configs are
                // never re-logged.
                if (key == lastSentKey) return

                val sent = runCatching {
                    analyticsAdapter.logScreenConfigDetected(event.snapshot)
                }.isSuccess
                // A failed send leaves lastSentKey unchanged, so the next candidate with the same
                // key is tried again.
                if (sent) lastSentKey = key
            }
        }
    }

    companion object {
        /**
         * Example: submits at 0, 100 and 200 ms send only the last one, at 600 ms.
         */
        private const val DEFAULT_DEBOUNCE_MILLIS = 400L
        private const val CANDIDATE_BUFFER_CAPACITY = 8
        private const val RESET_BUFFER_CAPACITY = 8
    }
}
