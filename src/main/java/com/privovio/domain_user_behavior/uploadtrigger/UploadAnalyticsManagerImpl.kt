/*
 * Batches analytics uploads. Each sendEvent call launches a coroutine that handles one of two
 * cases. A Count event is counted, and every hundredth one triggers an upload. An Immediate event
 * uploads at once. Uploads go through a mutex, so only one use-case pass runs at a time.
 */
package com.privovio.domain_user_behavior.uploadtrigger

import com.privovio.domain_user_behavior.uploadtrigger.data.UploadEvent
import com.privovio.domain_user_behavior.usecase.analytics.UploadAnalyticsUseCase
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger

class UploadAnalyticsManagerImpl(
    private val uploadAnalyticsUseCase: UploadAnalyticsUseCase
) : UploadAnalyticsManager {

    /**
     * 事件計數器
     */
    internal val count: AtomicInteger = AtomicInteger(0)
    /**
     * Held for the whole upload, so passes started by separate launches run one after another.
     */
    private val uploadMutex = Mutex()


    private val scope = CoroutineScope(SupervisorJob() + CoroutineName("UploadAnalytics") + Dispatchers.Default)

    override fun sendEvent(event: UploadEvent) {
        scope.launch {
            when (event) {
                UploadEvent.Count -> {
                    // 累積 100 個事件後重置計數並上傳
                    if (count.incrementAndGet() == 100) {
                        // Subtracting rather than setting zero keeps increments made in the
                        // meantime: if another event lifts 100 to 101 first, 1 remains.
                        count.addAndGet(-100)
                        uploadAnalytics()
                    }
                }
                UploadEvent.Immediate -> {
                    uploadAnalytics()
                }
            }
        }
    }

    /**
     * 取得上傳 mutex lock後上傳 report 至後台
     * @return 上傳結果
     */
    private suspend fun uploadAnalytics(): Result<Unit> {
        uploadMutex.withLock {
            return uploadAnalyticsUseCase.invoke()
        }
    }
}
