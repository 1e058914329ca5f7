/*
 * Marks the mix custom notification permission as checked through the repository on the IO
 * dispatcher, and returns any exception the call throws as a failed Result instead of letting it
 * propagate.
 */
package com.privovio.publicfeature.domain.usecase.customnotification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customnotification.CustomNotificationPermissionRepository
import kotlinx.coroutines.withContext

class MarkMixCustomNotificationPermissionCheckedUseCase(
    private val customNotificationPermissionRepository: CustomNotificationPermissionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            // On success the Result holds Unit, so callers only learn whether the write threw.
            runCatching {
                customNotificationPermissionRepository.markMixCustomNotificationPermissionChecked()
            }
        }
    }
}
