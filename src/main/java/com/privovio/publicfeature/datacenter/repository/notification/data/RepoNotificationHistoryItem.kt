/*
 * Holds one notification history entry as immutable values: ids, display text, deep link, icon
 * URL, click flag and creation time.
 */
package com.privovio.publicfeature.datacenter.repository.notification.data

data class RepoNotificationHistoryItem(
    val notificationId: String,
    val notificationTemplateId: String,
    val title: String,
    val message: String,
    val deepLink: String,
    val iconUrl: String,
    val hasClicked: Boolean,
    val createTimeInMillis: Long
)
