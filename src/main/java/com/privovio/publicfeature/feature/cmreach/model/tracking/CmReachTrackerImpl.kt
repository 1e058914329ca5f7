/*
 * Holds tracking events and decision traces in three in-memory buffers and writes each flushed
 * batch to the event queue repository, tagged with the current member id. Exposure events, other
 * events and decision traces each get their own buffer with the count and delay limits from the
 * companion object. flushPending and persistPending force all three buffers out in the same fixed
 * order, and only flushPending asks the upload manager to send. The scope handed to every buffer
 * defaults to a SupervisorJob on the IO dispatcher.
 */
package com.privovio.publicfeature.feature.cmreach.model.tracking

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachEventQueueRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachDecisionTrace
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachDecisionTrace.Companion.toRepoModel
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrackingEvent
import com.privovio.publicfeature.feature.cmreach.domain.data.CmReachTrackingEvent.Companion.toRepoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * 負責把業務事件先暫存在記憶體，再在適當時機整批寫入 Repository 的佇列。
 *
 * 暫存策略只做兩件事：
 * - 達到一批次數上限
 * - 達到等待時間上限
 *
 * 真正送上後端交給 [CmReachUploadManager]，而不是每個事件各自送。
 */
internal class CmReachTrackerImpl(
    private val eventQueueRepository: CmReachEventQueueRepository,
    private val uploadManager: CmReachUploadManager,
    private val userRepository: UserRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.io())
) : CmReachTracker {

    /**
     * Exposure buffer gets a count limit of 10 and a delay of 2,000 ms, the tightest of the three,
     * and keys entries by eventId.
     */
    private val exposureBuffer = CmReachEventBuffer(
        EXPOSURE_MAX_COUNT,
        EXPOSURE_MAX_DELAY_MS,
        scope,
        { it.eventId },
        onFlush = ::enqueueTrackingEvents
    )

    /**
     * Engagement buffer uses the same flush callback as exposures, so both end in the same
     * repository call, with looser limits of 20 entries and 30,000 ms.
     */
    private val engagementBuffer = CmReachEventBuffer(
        ENGAGEMENT_MAX_COUNT,
        ENGAGEMENT_MAX_DELAY_MS,
        scope,
        { it.eventId },
        onFlush = ::enqueueTrackingEvents
    )

    /**
     * Trace buffer keys entries by traceId and flushes through enqueueDecisionTraces instead.
     */
    private val traceBuffer = CmReachEventBuffer(
        TRACE_MAX_COUNT,
        TRACE_MAX_DELAY_MS,
        scope,
        { it.traceId },
        onFlush = ::enqueueDecisionTraces
    )

    /**
     * 將 exposure 與互動事件分流到各自的緩衝。
     */
    override fun track(event: CmReachTrackingEvent) {
        // Only the exact name "exposure" matches; any other name, including "Exposure", goes to
        // the engagement buffer.
        when (event.eventName) {
            "exposure" -> exposureBuffer.add(event)
            else -> engagementBuffer.add(event)
        }
    }

    /**
     * 分別暫存決策軌跡資料。
     */
    override fun trace(decisionTrace: CmReachDecisionTrace) {
        traceBuffer.add(decisionTrace)
    }

    /**
     * 先把還在 buffer 裡的事件、trace 全部寫入 Repository，再送一輪上傳。
     */
    override suspend fun flushPending() {
        // Each flush passes upload = true, so one call can trigger the upload manager up to three
        // times.
        exposureBuffer.flushNow(upload = true)
        engagementBuffer.flushNow(upload = true)
        traceBuffer.flushNow(upload = true)
    }

    /**
     * 只把記憶體資料寫入 Repository，不觸發上傳。
     */
    override suspend fun persistPending() {
        // Same order as flushPending, but the batches stay queued in the repository until some
        // other path uploads them.
        exposureBuffer.flushNow(upload = false)
        engagementBuffer.flushNow(upload = false)
        traceBuffer.flushNow(upload = false)
    }

    override suspend fun clear() {
        exposureBuffer.clear()
        engagementBuffer.clear()
        traceBuffer.clear()
    }

    /**
     * 將暫存中的事件批次寫入 Repository 的入隊介面。
     */
    private suspend fun enqueueTrackingEvents(batch: List<CmReachTrackingEvent>, upload: Boolean): List<CmReachTrackingEvent> {
        // The member id is read once per batch at flush time, so events tracked before login but
        // flushed after it carry the id current at flush.
        val currentMemberId = currentMemberIdOrNull()
        eventQueueRepository.enqueueTrackingEvents(batch.map { it.toRepoModel(currentMemberId) })
        if (upload) {
            // Trigger runs only after the enqueue returns; if the enqueue throws, no upload is
            // requested.
            uploadManager.trigger()
        }
        // Returns an empty list on every call.
        return emptyList()
    }

    /**
     * 將暫存中的決策軌跡寫入 Repository 的入隊介面。
     */
    private suspend fun enqueueDecisionTraces(batch: List<CmReachDecisionTrace>, upload: Boolean): List<CmReachDecisionTrace> {
        val currentMemberId = currentMemberIdOrNull()
        eventQueueRepository.enqueueDecisionTraces(batch.map { it.toRepoModel(currentMemberId) })
        if (upload) {
            uploadManager.trigger()
        }
        return emptyList()
    }

    /**
     * A failed lookup, a missing memberId or a non-numeric one gives null: "42" becomes 42L, "abc"
     * becomes null.
     */
    private suspend fun currentMemberIdOrNull(): Long? {
        return userRepository.getUserInformation()
            .getOrNull()
            ?.memberId
            ?.toLongOrNull()
    }

    companion object {
        private const val EXPOSURE_MAX_COUNT = 10
        private const val EXPOSURE_MAX_DELAY_MS = 2_000L

        private const val ENGAGEMENT_MAX_COUNT = 20
        private const val ENGAGEMENT_MAX_DELAY_MS = 30_000L

        private const val TRACE_MAX_COUNT = 20
        private const val TRACE_MAX_DELAY_MS = 30_000L
    }
}
