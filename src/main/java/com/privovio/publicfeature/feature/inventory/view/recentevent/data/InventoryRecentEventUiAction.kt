/*
 * Lists the actions sent from the recent-event screen. Tapping an event carries its
 * InventoryRecentEventItem.Content, while opening the filter menu, going back to recent events and
 * retrying carry no data.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

sealed class InventoryRecentEventUiAction {
    /**
     * 點擊事件
     */
    data class ClickEvent(val event: InventoryRecentEventItem.Content) :
        InventoryRecentEventUiAction()

    /**
     * 點擊過濾事件選單
     */
    data object ClickFilter : InventoryRecentEventUiAction()

    /**
     * 點擊返回最近重大
     */
    data object ClickBackToRecentEvent : InventoryRecentEventUiAction()

    /**
     * 點擊重試
     */
    data object ClickRetry : InventoryRecentEventUiAction()
}
