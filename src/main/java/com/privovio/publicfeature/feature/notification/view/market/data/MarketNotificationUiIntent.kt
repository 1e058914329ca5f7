package com.privovio.publicfeature.feature.notification.view.market.data

import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem

/**
 * 通知中心 market notification ui intent。
 */
sealed interface MarketNotificationUiIntent {

    /** 切換子分頁。 */
    data class ChangeSubTab(
        val subTab: MarketNotificationSubTab,
    ) : MarketNotificationUiIntent

    /** 點擊市場異動 VIP 升級。 */
    data object ClickMarketFluctuationVipUpgrade : MarketNotificationUiIntent

    /** 點擊價格監控空狀態的 CTA。 */
    data object ClickPriceMonitorEmptyCta : MarketNotificationUiIntent

    /** 點擊通知卡片。 */
    data class ClickItem(
        val item: NotificationHistoryItem,
    ) : MarketNotificationUiIntent

    /** 下拉重新整理。 */
    data object Refresh : MarketNotificationUiIntent

    /** 載入下一頁。 */
    data object LoadMore : MarketNotificationUiIntent

    /** 重試。 */
    data object Retry : MarketNotificationUiIntent
}
