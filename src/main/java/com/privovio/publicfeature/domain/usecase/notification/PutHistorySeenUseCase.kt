/*
 * Calls putAllSeen on the compute dispatcher and returns its Result as it is.
 */
package com.privovio.publicfeature.domain.usecase.notification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.notification.NotificationHistoryRepository
import kotlinx.coroutines.withContext

/**
 * Marks the whole notification history as seen.
 */
class PutHistorySeenUseCase(
    private val notificationHistoryRepository: NotificationHistoryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // Nothing here catches exceptions, so one thrown by putAllSeen reaches the caller
            // instead of a failed Result.
            notificationHistoryRepository.putAllSeen()
        }
    }
}
