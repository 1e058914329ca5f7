/*
 * Defines the actions a filter bottom sheet can emit: closing it, toggling one event type, or
 * selecting every type.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

sealed class InventoryRecentEventFilterBottomSheetUiAction {
    /**點擊關閉*/
    object ClickClose : InventoryRecentEventFilterBottomSheetUiAction()

    /**選擇事件類型*/
    data class SelectEvent(val event: InventoryRecentEvent) : InventoryRecentEventFilterBottomSheetUiAction()

    /**全選項目*/
    object SelectAll : InventoryRecentEventFilterBottomSheetUiAction()
}
