package com.privovio.publicfeature.domain.usecase.notification

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.notification.NotificationHistoryRepository
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationFilterType
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryPage
import com.privovio.publicfeature.domain.usecase.notification.data.toRepoFilter
import kotlinx.coroutines.withContext

/**
 * Fetches the next page of notification history after [Request.cursor].
 */
class GetMoreNotificationHistoryUseCase(
    private val notificationHistoryRepository: NotificationHistoryRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The cursor is passed to the repository exactly as given; nothing here checks it, even for
     * emptiness.
     */
    data class Request(
        val cursor: String,
        val filter: NotificationFilterType
    )

    data class Response(
        val page: NotificationHistoryPage
    )

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val page = notificationHistoryRepository.getMoreHistory(
                    cursor = request.cursor,
                    filter = request.filter.toRepoFilter()
                ).getOrThrow().toDomain()
                Response(page = page)
            }
        }
    }
}
