/*
 * Reads from the repository whether the notification permission has been requested and wraps the
 * answer in a Response inside a Result. The read runs on the dispatcher returned by the provider's
 * compute(). Failures come back as Result.failure instead of being thrown, so callers branch on
 * the Result.
 */
package com.privovio.publicfeature.domain.usecase.notificationpermission

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.notificationpermission.NotificationPermissionRequestedRepository
import kotlinx.coroutines.withContext

/**
 * 檢查是否曾經請求過通知權限的 UseCase
 *
 * 負責從資料層取得使用者是否曾經請求過通知權限的狀態，
 * 並回傳給呼叫端使用。
 *
 * @property repository 負責提供通知權限請求狀態資料的儲存庫
 * @property dispatcherProvider 提供 CoroutineDispatcher(預設使用 [DefaultDispatcherProvider])
 */
class HasRequestedNotificationPermissionUseCase(
    private val repository: NotificationPermissionRequestedRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得是否曾經請求過通知權限的狀態
     *
     * @return 包含布林值的 Result
     *         - 成功時: Response，[Response.hasRequested] 表示是否曾經請求過
     *         - 失敗時: 包含錯誤資訊(操作失敗、資料異常或異常狀況)
     */
    suspend operator fun invoke(): Result<Response> {
        // withContext suspends the caller until the block finishes, and the block's Result,
        // success or failure, becomes the return value.
        return withContext(dispatcherProvider.compute()) {
            try {
                val hasRequested = repository.hasRequestedNotificationPermission()
                Result.success(Response(hasRequested))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }

    /**
     * 回應資料類別，用於封裝檢查結果
     *
     * @property hasRequested 是否曾經請求過通知權限
     */
    data class Response(
        val hasRequested: Boolean
    )
}
