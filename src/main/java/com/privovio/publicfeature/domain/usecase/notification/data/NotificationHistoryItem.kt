/*
 * Holds one notification history entry, with its icon category already resolved to a
 * NotificationIconType.
 */
package com.privovio.publicfeature.domain.usecase.notification.data

data class NotificationHistoryItem(
    val notificationId: String,
    val title: String,
    val message: String,
    val deepLink: String,
    val iconUrl: String,
    val hasClicked: Boolean,
    val createTimeInMillis: Long,
    val iconType: NotificationIconType,
)
