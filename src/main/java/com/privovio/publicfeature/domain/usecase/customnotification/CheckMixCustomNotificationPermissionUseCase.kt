/*
 * Reports whether the mix custom notification permission has already been checked, reading the
 * answer from the repository on the io dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.customnotification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customnotification.CustomNotificationPermissionRepository
import kotlinx.coroutines.withContext

/**
 * 判斷是否檢查過[混搭式通知]設定
 */
class CheckMixCustomNotificationPermissionUseCase(
    private val customNotificationPermissionRepository: CustomNotificationPermissionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得是否檢查過[混搭式通知]設定
     * @return [Result]
     */
    suspend operator fun invoke() = dispatcherProvider.io().let { dispatcher ->
        withContext(dispatcher) {
            // Any exception from the repository read is caught here and returned as a failed
            // Result rather than propagating to the caller.
            runCatching {
                val response = customNotificationPermissionRepository.hasCheckedMixCustomNotificationPermission()
                // The repository's value is passed through unchanged as the success value.
                response
            }
        }
    }
}
