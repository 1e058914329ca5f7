/*
 * Adapts a per-item content-type function to an index-based one by looking up the item at that
 * index.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem

/**
 * 複寫動態牆事件類型
 */
internal class InventoryRecentEventItemContentType(
    private val contentType: (InventoryRecentEventItem) -> Any?,
    private val items: List<InventoryRecentEventItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws.
        return contentType(items[index])
    }
}
