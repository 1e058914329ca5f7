/*
 * The ids are handed to the repository's putClicked on the compute dispatcher, and its Result
 * comes back unchanged. The list is neither deduplicated nor checked for emptiness here.
 */
package com.privovio.publicfeature.domain.usecase.notification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.notification.NotificationHistoryRepository
import kotlinx.coroutines.withContext

/**
 * Marks the given notifications of the history as clicked.
 */
class PutHistoryClickedUseCase(
    private val notificationHistoryRepository: NotificationHistoryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val notificationIds: List<String>
    )

    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // Nothing here catches exceptions, so one thrown by putClicked reaches the caller
            // rather than a failed Result.
            notificationHistoryRepository.putClicked(notificationIds = request.notificationIds)
        }
    }
}
