/*
 * Holds one-off instructions to the view, here to scroll its list to the given position index.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

sealed class InventoryRecentEventUiEvent {
    /**
     * 定位到某個位子
     */
    data class ScrollToPosition(val position: Int) : InventoryRecentEventUiEvent()
}
