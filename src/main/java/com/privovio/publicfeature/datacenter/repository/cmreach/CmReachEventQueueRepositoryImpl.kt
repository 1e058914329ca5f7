/*
 * Pushes CmReach tracking events and decision traces to the backend in batches, and forwards every
 * local queue operation unchanged to the local data source. Each send method runs on the IO
 * dispatcher. It reads the platform code once and converts each item into a request body with the
 * caller's deviceId. It then posts the whole list in one call and maps the backend ack into the
 * repository model. Every failure is returned as a Result rather than thrown. The queue methods
 * add no logic or thread switching of their own, so any ordering or limits come from the data
 * source.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach

import com.privovio.backend2.cmreach.service.CmReachWeb
import com.privovio.backend2.cmreach.service.api.decisiontrace.DecisionTraceRequestBody
import com.privovio.backend2.cmreach.service.api.tracking.TrackingEventRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingTrackingEvent
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachBatchAck
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrackingEvent
import com.privovio.publicfeature.datacenter.repository.cmreach.datasource.CmReachEventQueueLocalDataSource
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachBatchAck.Companion.toRepoModel

/**
 * [CmReachEventQueueRepository] 實作
 *
 * - tracking events 與 decision traces 透過 [CmReachWeb] 批次推送
 * - 本地佇列操作委派給 [CmReachEventQueueLocalDataSource]
 *
 * @param dispatcherProvider 協程調度器提供者（預設 [DefaultDispatcherProvider]）
 */
internal class CmReachEventQueueRepositoryImpl(
    private val cmReachWeb: CmReachWeb,
    private val eventQueueLocalDataSource: CmReachEventQueueLocalDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CmReachEventQueueRepository {

    // ── 推送 ──────────────────────────────────────────────────────────────

    override suspend fun sendTrackingEvents(
        events: List<RepoCmReachTrackingEvent>,
        deviceId: String?
    ): Result<RepoCmReachBatchAck> = withContext(dispatcherProvider.io()) {
        // runCatching wraps the whole pipeline, so an exception from reading the platform,
        // mapping, posting or converting the ack becomes Result.failure for the caller.
        runCatching {
            // The platform code is read once per batch, and every request body in the list gets
            // the same value.
            val platform = cmReachWeb.manager.platform.code
            val requestBodies = events.map { event ->
                event.toRequestBody(deviceId = deviceId, platform = platform)
            }
            // getOrThrow rethrows the web call's failure so runCatching captures it. The ack is
            // converted only when the post succeeded, so a failed post never yields a partial
            // RepoCmReachBatchAck.
            val ack = cmReachWeb.postTrackingBatch(events = requestBodies).getOrThrow()
            ack.toRepoModel()
        }
    }

    /**
     * Same flow as sendTrackingEvents, but it posts decision traces to the decision-trace batch
     * endpoint.
     */
    override suspend fun sendDecisionTraces(
        traces: List<RepoCmReachDecisionTrace>,
        deviceId: String?
    ): Result<RepoCmReachBatchAck> = withContext(dispatcherProvider.io()) {
        runCatching {
            val platform = cmReachWeb.manager.platform.code
            val requestBodies = traces.map { trace ->
                trace.toRequestBody(deviceId = deviceId, platform = platform)
            }
            val ack = cmReachWeb.postDecisionTraceBatch(traces = requestBodies).getOrThrow()
            ack.toRepoModel()
        }
    }

    // ── Tracking Event 佇列 ───────────────────────────────────────────────

    override suspend fun enqueueTrackingEvents(events: List<RepoCmReachTrackingEvent>) {
        eventQueueLocalDataSource.enqueueTrackingEvents(events)
    }

    /**
     * The limit is passed through without validation, so how zero or negative values behave is up
     * to the data source.
     */
    override suspend fun getPendingTrackingEvents(limit: Int): List<CmReachPendingTrackingEvent> {
        return eventQueueLocalDataSource.getOldestTrackingEvents(limit = limit)
    }

    override suspend fun countPendingTrackingEvents(): Int {
        return eventQueueLocalDataSource.countTrackingEvents()
    }

    /**
     * The ids are forwarded exactly as given, and an empty list still reaches the data source.
     */
    override suspend fun deletePendingTrackingEvents(localIds: List<Long>) {
        eventQueueLocalDataSource.deleteTrackingEvents(localIds = localIds)
    }

    override suspend fun incrementTrackingEventRetry(localIds: List<Long>) {
        eventQueueLocalDataSource.incrementTrackingRetry(localIds = localIds)
    }

    /**
     * The repository only forwards the threshold, and the data source decides whether a count
     * equal to maxRetryCount is deleted.
     */
    override suspend fun deleteTrackingEventExceededRetryLimit(maxRetryCount: Int) {
        eventQueueLocalDataSource.deleteTrackingExceededRetryLimit(maxRetryCount = maxRetryCount)
    }

    // ── Decision Trace 佇列 ───────────────────────────────────────────────

    override suspend fun enqueueDecisionTraces(traces: List<RepoCmReachDecisionTrace>) {
        eventQueueLocalDataSource.enqueueDecisionTraces(traces)
    }

    override suspend fun getPendingDecisionTraces(limit: Int): List<CmReachPendingDecisionTrace> {
        return eventQueueLocalDataSource.getOldestDecisionTraces(limit = limit)
    }

    override suspend fun countPendingDecisionTraces(): Int {
        return eventQueueLocalDataSource.countDecisionTraces()
    }

    /**
     * Mirrors the tracking-event delete, but it acts on the decision-trace queue.
     */
    override suspend fun deletePendingDecisionTraces(localIds: List<Long>) {
        eventQueueLocalDataSource.deleteDecisionTraces(localIds = localIds)
    }

    override suspend fun incrementDecisionTraceRetry(localIds: List<Long>) {
        eventQueueLocalDataSource.incrementDecisionTraceRetry(localIds = localIds)
    }

    override suspend fun deleteDecisionTraceExceededRetryLimit(maxRetryCount: Int) {
        eventQueueLocalDataSource.deleteDecisionTraceExceededRetryLimit(maxRetryCount = maxRetryCount)
    }

    // ── 其他 ──────────────────────────────────────────────────────────────

    override suspend fun clearQueue() {
        // A single clearAll call on the data source serves both queues, with no separate per-queue
        // delete.
        eventQueueLocalDataSource.clearAll()
    }

    // ━━━━━━━━━━━━━━━━━━━ 私有轉換函式 ━━━━━━━━━━━━━━━━━━━━

    /**
     * [RepoCmReachTrackingEvent] → [TrackingEventRequestBody]。
     *
     * - channel 固定 [CHANNEL_IN_APP]
     * - platform 由 [CmReachWeb] 取得，deviceId 由呼叫端傳入
     */
    private fun RepoCmReachTrackingEvent.toRequestBody(
        deviceId: String?,
        platform: Int
    ): TrackingEventRequestBody {
        // Fields are copied one to one. Only channel is fixed to the in-app constant, and platform
        // and deviceId come from the send call, so a null deviceId goes out as null.
        return TrackingEventRequestBody(
            eventId = eventId,
            eventCategory = eventCategory,
            eventName = eventName,
            occurredAtMs = occurredAtMs,
            campaignId = campaignId,
            contentId = contentId,
            placement = placement,
            channel = CHANNEL_IN_APP,
            platform = platform,
            requestId = requestId,
            deviceId = deviceId,
            memberId = memberId,
            attrsStr = attrsStr,
            attrsNum = attrsNum,
            attrsBool = attrsBool,
            attrsArr = attrsArr
        )
    }

    /**
     * [RepoCmReachDecisionTrace] → [DecisionTraceRequestBody]。
     *
     * - platform 由 [CmReachWeb] 取得，deviceId 由呼叫端傳入
     * - rejectedCampaignIds 為空 list 時不送（保持 null）
     */
    private fun RepoCmReachDecisionTrace.toRequestBody(
        deviceId: String?,
        platform: Int
    ): DecisionTraceRequestBody {
        // attrsArr is built only from rejectedCampaignIds. For example, null or an empty list
        // leaves attrsArr null, while ids ["c1","c2"] give a map with one entry, the
        // rejected-campaign key, holding ["c1","c2"].
        return DecisionTraceRequestBody(
            requestId = requestId,
            decisionTimeMs = decisionTimeMs,
            result = result,
            platform = platform,
            deviceId = deviceId,
            memberId = memberId,
            campaignId = campaignId,
            outcomeContentId = outcomeContentId,
            reason = reason,
            placement = placement,
            attrsArr = rejectedCampaignIds?.takeIf { it.isNotEmpty() }?.let { ids ->
                mapOf(ATTRS_KEY_REJECTED_CAMPAIGN_IDS to ids)
            }
        )
    }

    /**
     * Both constants are fixed request values, the channel for every tracking event and the
     * attrsArr key for rejected campaign ids.
     */
    companion object {
        private const val ATTRS_KEY_REJECTED_CAMPAIGN_IDS = "rejected_campaign_ids"
        private const val CHANNEL_IN_APP = "in_app"
    }
}
