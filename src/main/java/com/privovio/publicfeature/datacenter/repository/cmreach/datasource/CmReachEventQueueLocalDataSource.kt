/*
 * Declares storage for two independent outgoing queues, decision traces and tracking events, which
 * share one lifecycle: enqueue, read the oldest batch, then delete delivered items or bump their
 * retry count, and purge items past a retry limit. The two queues are never mixed, and clearAll
 * empties both at once.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.datasource

import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingTrackingEvent
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrackingEvent

/**
 * CmReach 事件佇列（trace + tracking）持久化介面。
 *
 * 兩個 queue 各自獨立：
 * - trace queue（決策軌跡）
 * - tracking queue（CmReachTrackingEvent）
 */
interface CmReachEventQueueLocalDataSource {

    // ========== Trace（決策軌跡）==========

    suspend fun enqueueDecisionTraces(traces: List<RepoCmReachDecisionTrace>)

    /** 取最舊 N 筆 trace。 */
    suspend fun getOldestDecisionTraces(limit: Int): List<CmReachPendingDecisionTrace>

    /**
     * Takes the local ids carried by the pending items that getOldestDecisionTraces returned.
     */
    suspend fun deleteDecisionTraces(localIds: List<Long>)

    /**
     * Bumps the retry counts of a failed batch, and those counts drive the purge in
     * deleteDecisionTraceExceededRetryLimit.
     */
    suspend fun incrementDecisionTraceRetry(localIds: List<Long>)

    /** 刪除重試次數超過上限 [maxRetryCount] 的 trace（drop poisoned）。 */
    suspend fun deleteDecisionTraceExceededRetryLimit(maxRetryCount: Int)

    /** trace queue 目前筆數。 */
    suspend fun countDecisionTraces(): Int

    // ========== Tracking（CmReachTrackingEvent）==========

    suspend fun enqueueTrackingEvents(events: List<RepoCmReachTrackingEvent>)

    /**
     * Works like the trace read: it returns pending wrappers whose local ids feed the delete and
     * retry calls below.
     */
    suspend fun getOldestTrackingEvents(limit: Int): List<CmReachPendingTrackingEvent>

    suspend fun deleteTrackingEvents(localIds: List<Long>)

    suspend fun incrementTrackingRetry(localIds: List<Long>)

    /**
     * Tracking counterpart of deleteDecisionTraceExceededRetryLimit, dropping events whose retry
     * count passed maxRetryCount.
     */
    suspend fun deleteTrackingExceededRetryLimit(maxRetryCount: Int)

    suspend fun countTrackingEvents(): Int

    // ========== 維護 ==========

    /** 清空 trace 與 tracking 兩個 queue。 */
    suspend fun clearAll()
}
