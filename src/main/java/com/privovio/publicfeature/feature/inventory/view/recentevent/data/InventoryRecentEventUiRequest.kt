/*
 * Defines what the recent-event screen can request: go back, retry, or apply a filter carrying the
 * chosen events.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

sealed class InventoryRecentEventUiRequest {
    data object BackToRecentEvent : InventoryRecentEventUiRequest()
    data object Retry : InventoryRecentEventUiRequest()
    data class ApplyRecentEventFilter(val selectedEvents: Set<InventoryRecentEvent>) :
        InventoryRecentEventUiRequest()
}
