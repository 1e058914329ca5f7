package com.privovio.publicfeature.datacenter.repository.cmreach

import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachPendingTrackingEvent
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachBatchAck
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachDecisionTrace
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachTrackingEvent

/**
 * CmReach 事件 Repository
 *
 * 提供 tracking event 和 decision trace 的本地佇列操作，
 * 以及批次推送。
 */
interface CmReachEventQueueRepository {

    // ── 推送 ───────────────────────────────────────────────────────────────

    /**
     * 推送一批 tracking event 到後端。
     *
     * @param events 要推送的 tracking event
     * @param deviceId 裝置識別碼
     * @return 成功回傳 [RepoCmReachBatchAck]；失敗回傳 [Result.failure]
     */
    suspend fun sendTrackingEvents(
        events: List<RepoCmReachTrackingEvent>,
        deviceId: String?
    ): Result<RepoCmReachBatchAck>

    /**
     * 推送一批 decision trace 到後端。
     *
     * @param traces 要推送的 decision trace
     * @param deviceId 裝置識別碼
     * @return 成功回傳 [RepoCmReachBatchAck]；失敗回傳 [Result.failure]
     */
    suspend fun sendDecisionTraces(
        traces: List<RepoCmReachDecisionTrace>,
        deviceId: String?
    ): Result<RepoCmReachBatchAck>

    // ── Tracking Event 佇列 ───────────────────────────────────────────────

    /** 將 tracking event 寫入本地佇列 */
    suspend fun enqueueTrackingEvents(events: List<RepoCmReachTrackingEvent>)

    /** 取最舊的 [limit] 筆待送 tracking event（FIFO） */
    suspend fun getPendingTrackingEvents(limit: Int): List<CmReachPendingTrackingEvent>

    /** 待送 tracking event 總數 */
    suspend fun countPendingTrackingEvents(): Int

    /** 刪除指定 tracking event */
    suspend fun deletePendingTrackingEvents(localIds: List<Long>)

    /** 增加 tracking event 重試計數 */
    suspend fun incrementTrackingEventRetry(localIds: List<Long>)

    /** 清除超過重試上限的 tracking event */
    suspend fun deleteTrackingEventExceededRetryLimit(maxRetryCount: Int)

    // ── Decision Trace 佇列 ───────────────────────────────────────────────

    /** 將 decision trace 寫入本地佇列 */
    suspend fun enqueueDecisionTraces(traces: List<RepoCmReachDecisionTrace>)

    /** 取最舊的 [limit] 筆待送 decision trace（FIFO） */
    suspend fun getPendingDecisionTraces(limit: Int): List<CmReachPendingDecisionTrace>

    /** 待送 decision trace 總數 */
    suspend fun countPendingDecisionTraces(): Int

    /** 刪除指定 decision trace */
    suspend fun deletePendingDecisionTraces(localIds: List<Long>)

    /** 增加 decision trace 重試計數 */
    suspend fun incrementDecisionTraceRetry(localIds: List<Long>)

    /** 清除超過重試上限的 decision trace */
    suspend fun deleteDecisionTraceExceededRetryLimit(maxRetryCount: Int)

    // ── 其他 ───────────────────────────────────────────────────────────────

    /** 清除全部佇列 */
    suspend fun clearQueue()
}
