/*
 * A suspending handler that animates the lazy list in response to recent-event UI events; it
 * handles only the scroll-to-position event.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import androidx.compose.foundation.lazy.LazyListState

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiEvent

/**
 * 複寫動態牆滑動事件
 */
internal class InventoryRecentEventScrollHandler(
    private val lazyListState: LazyListState
) : suspend (InventoryRecentEventUiEvent) -> Unit {
    override suspend fun invoke(event: InventoryRecentEventUiEvent) {
        when (event) {
            is InventoryRecentEventUiEvent.ScrollToPosition -> {
                // Suspends until the animated scroll to the event's position finishes.
                lazyListState.animateScrollToItem(index = event.position)
            }
        }
    }
}
