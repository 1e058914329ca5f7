package com.privovio.publicfeature.feature.common.view.customnotification.stock.data

import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Stock custom notification ui state.
 *
 * @param customNotificationUiGroups 自訂通知內容
 * @param pageStatus 頁面狀態
 * @param workingState 作業狀態
 * @param isShowInfoDialog 顯示說明對話框
 * @param isShowAuthorityDialog 顯示功能權限對話框
 * @param eventState 事件
 * @param isVip VIP會員
 */
data class StockCustomNotificationUiState(
    val customNotificationUiGroups: List<CustomNotificationUiGroup> = listOf(),
    val pageStatus: CustomNotificationPageStatus = CustomNotificationPageStatus.Idle,
    val workingState: WorkingState = WorkingState.Loading,
    val isShowInfoDialog: Boolean = false,
    val isShowAuthorityDialog: Boolean = false,
    val eventState: StockCustomNotificationEventUiState = StockCustomNotificationEventUiState(),
    val isVip: Boolean = false,
)
