package com.privovio.publicfeature.feature.notification.view.market.data

import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem

/**
 * 按時間區間分組的通知項目。
 *
 * @property group 時間區間。
 * @property items 屬於該區間的通知項目。
 */
data class NotificationGroup(
    val group: NotificationTimeGroup,
    val items: List<NotificationHistoryItem>,
)
