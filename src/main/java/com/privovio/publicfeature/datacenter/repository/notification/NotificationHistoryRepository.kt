package com.privovio.publicfeature.datacenter.repository.notification

import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationFilterType
import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationHistoryPage

/**
 * Represents a repository for accessing notification history.
 */
interface NotificationHistoryRepository {
    /**
     * Retrieves the notification history.
     *
     * @param filter The filter to apply to the notification history.
     * @return A result containing the repository's notification history page.
     */
    suspend fun getHistory(
        filter: RepoNotificationFilterType
    ): Result<RepoNotificationHistoryPage>

    /**
     * Retrieves additional entries from the notification history.
     *
     * @param cursor The cursor to start retrieving entries from.
     * @param filter The filter to apply to the notification history.
     * @return A Result object containing the RepoNotificationHistoryPage.
     */
    suspend fun getMoreHistory(
        cursor: String,
        filter: RepoNotificationFilterType
    ): Result<RepoNotificationHistoryPage>

    /**
     * Retrieves the count of unread notifications.
     *
     * @return The count of unread notifications.
     */
    suspend fun getUnreadCount(): Result<Int>

    /**
     * Marks all notifications as seen in the notification history repository.
     *
     * @return Result.success(Unit) if the operation is successful, otherwise Result.failure with an exception.
     */
    suspend fun putAllSeen(): Result<Unit>

    /**
     * Marks the provided list of notification identifiers as clicked.
     *
     * @param notificationIds The list of notification identifiers to mark as clicked.
     * @return A result indicating the success or failure of the operation.
     */
    suspend fun putClicked(
        notificationIds: List<String>
    ): Result<Unit>
}
