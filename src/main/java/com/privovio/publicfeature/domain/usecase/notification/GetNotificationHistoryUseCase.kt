package com.privovio.publicfeature.domain.usecase.notification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.notification.NotificationHistoryRepository
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationFilterType
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryPage
import com.privovio.publicfeature.domain.usecase.notification.data.toRepoFilter
import kotlinx.coroutines.withContext

/**
 * Fetches the first page of the notification history for the given filter.
 *
 * @see GetMoreNotificationHistoryUseCase
 */
class GetNotificationHistoryUseCase(
    private val notificationHistoryRepository: NotificationHistoryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val filter: NotificationFilterType
    )

    data class Response(
        val page: NotificationHistoryPage
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * Runs on the compute dispatcher, whatever context the caller is in.
         */
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val page = notificationHistoryRepository.getHistory(
                    filter = request.filter.toRepoFilter()
                ).getOrThrow().toDomain()
                Response(page = page)
            }
        }
    }
}
