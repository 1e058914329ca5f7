/*
 * Summarises the event-type selection as all types, some types with their count in Part, or none.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

sealed class InventoryRecentEventFilterState {
    /**
     * 選全部
     */
    data object All : InventoryRecentEventFilterState()

    /**
     * 選部分原因
     */
    data class Part(val count: Int) : InventoryRecentEventFilterState()

    /**
     * 一個原因都不選
     */
    data object None : InventoryRecentEventFilterState()
}
