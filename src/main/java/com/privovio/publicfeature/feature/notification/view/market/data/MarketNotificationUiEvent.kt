package com.privovio.publicfeature.feature.notification.view.market.data

import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem

/**
 * 行情通知中心 one-time UI 事件。
 */
sealed interface MarketNotificationUiEvent {
    /** 觸發 deep link 路由。 */
    data class NavigateToDeepLink(val item: NotificationHistoryItem) : MarketNotificationUiEvent

    /** 觸發進入「價格監控列表」頁。 */
    data object NavigateToPriceMonitorList : MarketNotificationUiEvent

    /** 觸發進入 VIP 升級引導頁。 */
    data object NavigateToVipUpgrade : MarketNotificationUiEvent
}
