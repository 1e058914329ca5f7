/*
 * A lazy-list item content callable: given an index, it renders the matching recent-event list
 * item and passes that item's UI events to the shared callback.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiEvent

/**
 * 複寫動態牆事件Content
 */
internal class InventoryRecentEventItemContent(
    private val items: List<InventoryRecentEventItem>,
    private val onAction: (InventoryRecentEventUiEvent) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within the bounds of items, or the lookup throws.
        InventoryRecentEventListItem(
            recentEventItem = items[index],
            onAction = onAction
        )
    }
}
