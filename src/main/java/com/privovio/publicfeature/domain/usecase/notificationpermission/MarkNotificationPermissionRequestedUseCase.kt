/*
 * Records through the repository that the notification permission has been requested, running on
 * the dispatcher from compute(), and reports the outcome as Result<Unit>; it is the write
 * counterpart to HasRequestedNotificationPermissionUseCase over the same repository type.
 */
package com.privovio.publicfeature.domain.usecase.notificationpermission

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.notificationpermission.NotificationPermissionRequestedRepository
import kotlinx.coroutines.withContext

/**
 * 標記已請求通知權限 UseCase
 *
 * @property repository 通知權限請求狀態的儲存庫
 * @property dispatcherProvider 提供 CoroutineDispatcher(預設使用 [DefaultDispatcherProvider])
 */
class MarkNotificationPermissionRequestedUseCase(
    private val repository: NotificationPermissionRequestedRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 標記通知權限已請求
     *
     * @return 回傳標記是否成功
     */
    suspend operator fun invoke(): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            try {
                repository.markNotificationPermissionRequested()
                // Success is reported only after markNotificationPermissionRequested returns
                // without throwing.
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }
}
