package com.privovio.publicfeature.feature.inventory.view.recentevent.data

/**
 * Represents single item shown on filter.
 */
data class InventoryRecentEventFilterItem(
    val event: InventoryRecentEvent,
    val isSelected: Boolean
)
