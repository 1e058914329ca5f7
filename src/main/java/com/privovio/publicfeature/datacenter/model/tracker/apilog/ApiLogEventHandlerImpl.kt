package com.privovio.publicfeature.datacenter.model.tracker.apilog

import com.privovio.publicfeature.datacenter.model.tracker.apilog.ApiLogEventHandler.Event
import com.privovio.publicfeature.datacenter.repository.tracker.TrackerRepository
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.ApiLogRepository
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 處理 [ApiLogEventHandler.Event] 的類別
 *
 * @param apiLogRepository 處理 api log 的存取
 * @param trackerRepository 處理 api log 上傳
 * @param coroutineScope 執行 coroutine 依附的 scope
 */
class ApiLogEventHandlerImpl(
    private val apiLogRepository: ApiLogRepository,
    private val trackerRepository: TrackerRepository,
    private val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + CoroutineName("ApiLogEventHandler") + Dispatchers.Default
    )
) : ApiLogEventHandler {

    companion object {
        /**
         * api log 收集到幾筆後觸發上傳
         */
        private const val TRIGGER_UPLOAD_THRESHOLD = 100

        /**
         * 一次從本地端抓幾筆 api log 來上傳
         */
        private const val UPLOAD_API_LOG_MAX_SIZE = 50
    }

    /**
     * 透過 atomicInteger thread-safe 的方式去修改 count
     * 來觸發馬上上傳 log
     */
    private val logCount = AtomicInteger(0)

    /**
     * 確保同一時間只有一個上傳流程在執行
     */
    private val uploadMutex = Mutex()

    override fun sendEvent(event: Event) {
        // Each event runs in its own coroutine, so events may finish in any order.
        coroutineScope.launch {
            when (event) {
                is Event.CreateApiLog -> handleCreateApiLog(event = event)
                is Event.UploadApiLog -> handleUploadApiLog()
            }
        }
    }

    /**
     * 處理 create api log 事件的 function
     * 儲存 api log
     * 當完成儲存的次數達到 [TRIGGER_UPLOAD_THRESHOLD] 時歸零計數
     * 並觸發上傳 api log 事件
     */
    private suspend fun handleCreateApiLog(event: Event.CreateApiLog) = runCatching {

        // If saving throws, the count is not incremented.
        apiLogRepository.createApiLog(event.apiLog)

        val count = logCount.incrementAndGet()
        // Only the save whose increment lands exactly on a multiple of 100 takes 100 off the count
        // and uploads, so each full batch of 100 saves triggers one upload.
        if (count % TRIGGER_UPLOAD_THRESHOLD == 0) {
            logCount.addAndGet(-TRIGGER_UPLOAD_THRESHOLD)
            handleUploadApiLog()
        }
    }

    /**
     * 處理上傳 api log 事件
     * 當上傳不成功就不刪除並結束
     * 直到當次存取結果 size < [UPLOAD_API_LOG_MAX_SIZE] 跳出迴圈
     */
    private suspend fun handleUploadApiLog() = coroutineScope {
        // Serialises uploads; a waiting caller runs afterwards and re-reads whatever is still
        // stored.
        uploadMutex.withLock {
            runCatching {
                while (isActive) {
                    // A failed read counts as empty and ends the loop.
                    val apiLog = apiLogRepository.getApiLogsBySize(size = UPLOAD_API_LOG_MAX_SIZE)
                        .getOrNull().orEmpty()

                    val apiLogsSize = apiLog.size

                    if (apiLogsSize == 0) break

                    val uploadResult = trackerRepository.uploadApiLog(apiLogs = apiLog)

                    if (uploadResult.isFailure) {
                        break
                    }

                    // Runs only after a successful upload and removes as many logs as were read; a
                    // failed upload leaves them stored for a later attempt.
                    apiLogRepository.deleteApiLogsBySize(size = apiLogsSize)

                    // 所有資料都已經撈完且上傳成功 將本地端 log 刪除後離開
                    if (apiLogsSize < UPLOAD_API_LOG_MAX_SIZE) {
                        break
                    }
                }
            }
        }
    }
}
