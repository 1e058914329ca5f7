/*
 * Holds one monitor notification with its text, deep-link target, read flag and time.
 */
package com.privovio.findingbroker.repositoryusecase.monitor

import java.util.Calendar

data class RepositoryMonitorNotification(
    val notificationId: Long,
    val content: String,
    val redirectDeepLink: String,
    val read: Boolean,
    val time: Calendar,
)
