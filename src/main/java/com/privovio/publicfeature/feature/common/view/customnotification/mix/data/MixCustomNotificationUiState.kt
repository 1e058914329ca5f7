package com.privovio.publicfeature.feature.common.view.customnotification.mix.data

import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * 整合各項通知設定的 UI 狀態
 */
data class MixCustomNotificationUiState(
    val customNotificationUiGroups: List<CustomNotificationUiGroup> = emptyList(),
    val pageStatus: CustomNotificationPageStatus = CustomNotificationPageStatus.Idle,
    val workingState: WorkingState = WorkingState.Loading,
    val notificationPermissionState: NotificationPermissionState = NotificationPermissionState(),
    val isVip: Boolean = false
)
