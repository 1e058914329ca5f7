/*
 * Orders recent-event contents by ascending sortIndex. Equal indices compare as 0, so a stable
 * sort keeps their existing order.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem

/**
 * 依照序號來比較排序
 */
class SortIndexComparator : Comparator<InventoryRecentEventItem.Content> {
    override fun compare(
        o1: InventoryRecentEventItem.Content,
        o2: InventoryRecentEventItem.Content
    ): Int = compareValues(o1.sortIndex, o2.sortIndex)
}
