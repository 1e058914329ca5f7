package com.privovio.publicfeature.domain.usecase.notification

import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationHistoryPage
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryPage
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationIconType

/**
 * The repository page as the use cases hand it on: each item keeps its fields, and its template id
 * picks its icon type.
 */
internal fun RepoNotificationHistoryPage.toDomain(): NotificationHistoryPage = NotificationHistoryPage(
    items = items.map {
        NotificationHistoryItem(
            notificationId = it.notificationId,
            title = it.title,
            message = it.message,
            deepLink = it.deepLink,
            iconUrl = it.iconUrl,
            hasClicked = it.hasClicked,
            createTimeInMillis = it.createTimeInMillis,
            iconType = NotificationIconType.fromTemplateId(it.notificationTemplateId),
        )
    },
    hasNextPage = hasNextPage,
    nextCursor = nextCursor,
)
