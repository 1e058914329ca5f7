package com.privovio.publicfeature.feature.cmreach.model.tracking

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmreach.CmReachEventQueueRepository
import com.privovio.publicfeature.feature.cmreach.model.device.CmReachDeviceIdProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 讀待上傳事件 → 組 request → 送 API → 成功刪本地。
 *
 * 無 Worker 排程：
 * - 由 trigger() 在 externalScope 上非同步 flush。
 *   多次 trigger 的 flush pass 由 uploadMutex 依序執行，不會同時上傳。
 *
 * - 同一個 deviceId 貫穿 tracking + decision traces，由 CmReachDeviceIdProvider 提供
 * - 上傳成功後直接從本地刪除（不保留歷史）
 */
class CmReachUploadManager(
    private val eventQueueRepository: CmReachEventQueueRepository,
    private val deviceIdProvider: CmReachDeviceIdProvider,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.compute()),
) {

    /**
     * For example, 250 pending events go out as batches of 100, 100 and 50 in one pass if every
     * send succeeds.
     */
    companion object {
        private const val BATCH_SIZE = 100
        private const val MAX_RETRY_COUNT = 5
    }

    /** Flush pass protection：避免併發 trigger 同時上傳，造成同一批事件被送兩次。 */
    private val uploadMutex = Mutex()

    /**
     * 共用的非同步觸發入口：由 externalScope 執行單次 flush pass。非 suspend，呼叫端無需 await。
     */
    fun trigger() {
        // Each call launches its own pass, and flushNow swallows non-cancellation errors.
        externalScope.launch { flushNow() }
    }

    /**
     * 立即（在當前 coroutine 內）：上傳 tracking events 至 API → 成功刪本地；
     * 上傳 decision traces 至 API → 成功刪本地。失敗時僅非 IOException 才遞增重試次數。
     * 由 [trigger] 內部於 externalScope 排程呼叫。
     *
     * 直到本地沒有更多 pending 事件才停止（單次 flush pass 內連續拉出多個批次）。
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun flushNow() {
        try {
            // One lock covers both phases. A second trigger waits, then re-reads pending rows, so
            // a batch that was already deleted is not sent again.
            uploadMutex.withLock {
                uploadTrackingEvents()
                // This runs even when the tracking phase fails, because that phase returns rather
                // than throws, so traces are still sent.
                uploadDecisionTraces()
            }
        } catch (e: CancellationException) {
            // 結構化協程取消：必須重新拋出，
            // 否則會破壞 coroutine cancellation 傳遞（cooperative cancellation）。
            throw e
        } catch (throwable: Throwable) {
            // flush pass 失敗不外拋給 launch，避免污染 externalScope 的結構化例外。
        }
    }

    /** 上傳 tracking events 至 API，成功後刪除本地 */
    private suspend fun uploadTrackingEvents() {
        while (true) {
            val pending = eventQueueRepository.getPendingTrackingEvents(limit = BATCH_SIZE)
            if (pending.isEmpty()) break

            // The device id is read per batch and may be null; it is passed on unchanged.
            val deviceId = deviceIdProvider.getDeviceIdOrNull()
            val events = pending.map { it.event }
            val result = eventQueueRepository.sendTrackingEvents(events, deviceId)

            if (result.isSuccess) {
                eventQueueRepository.deletePendingTrackingEvents(pending.map { it.localId })
            } else {
                // IOException：網路中斷，不遞增重試計數
                val error = result.exceptionOrNull()
                // Network IOExceptions leave the retry count unchanged, so an outage never ages
                // events out. Other errors count toward MAX_RETRY_COUNT.
                if (error !is java.io.IOException) {
                    eventQueueRepository.incrementTrackingEventRetry(pending.map { it.localId })
                }
            }

            // This purge runs after every batch, whether it succeeded or failed.
            eventQueueRepository.deleteTrackingEventExceededRetryLimit(MAX_RETRY_COUNT)

            // 若上傳失敗就停止本次 flush pass，留待下次 trigger
            if (result.isFailure) return
            // 還有更多 pending 時繼續循環（一次 flush pass 內連續上傳多批）
            if (eventQueueRepository.countPendingTrackingEvents() <= 0) return
        }
    }

    /** 上傳 decision traces 至 API，成功後刪除本地 */
    private suspend fun uploadDecisionTraces() {
        while (true) {
            val pending = eventQueueRepository.getPendingDecisionTraces(limit = BATCH_SIZE)
            if (pending.isEmpty()) break

            val deviceId = deviceIdProvider.getDeviceIdOrNull()
            val traces = pending.map { it.trace }
            val result = eventQueueRepository.sendDecisionTraces(traces, deviceId)

            if (result.isSuccess) {
                eventQueueRepository.deletePendingDecisionTraces(pending.map { it.localId })
            } else {
                val error = result.exceptionOrNull()
                if (error !is java.io.IOException) {
                    eventQueueRepository.incrementDecisionTraceRetry(pending.map { it.localId })
                }
            }

            eventQueueRepository.deleteDecisionTraceExceededRetryLimit(MAX_RETRY_COUNT)

            if (result.isFailure) return
            if (eventQueueRepository.countPendingDecisionTraces() <= 0) return
        }
    }
}
