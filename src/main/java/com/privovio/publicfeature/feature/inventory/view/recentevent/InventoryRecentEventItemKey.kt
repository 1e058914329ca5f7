/*
 * Adapts a per-item key function to an index-based one, returning the key of the item at each
 * index.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem

/**
 * 複寫動態牆事件key值
 */
internal class InventoryRecentEventItemKey(
    private val key: (InventoryRecentEventItem) -> Any,
    private val items: List<InventoryRecentEventItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
