/*
 * Groups one page of history items with its next-page flag and nullable cursor.
 */
package com.privovio.publicfeature.domain.usecase.notification.data

data class NotificationHistoryPage(
    val items: List<NotificationHistoryItem>,
    val hasNextPage: Boolean,
    val nextCursor: String?,
)
