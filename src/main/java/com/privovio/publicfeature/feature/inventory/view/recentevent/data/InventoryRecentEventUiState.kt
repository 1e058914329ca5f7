/*
 * Holds the recent-event screen's state: loading status, event rows, a position, and one filter
 * item per event, all selected by default.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

data class InventoryRecentEventUiState(
    val workingState: WorkingState = WorkingState.Loading,
    val eventItems: List<InventoryRecentEventItem> = emptyList(),
    val recentEventPosition: Int = 0,
    val filterItems: List<InventoryRecentEventFilterItem> =
        InventoryRecentEvent.entries.map { InventoryRecentEventFilterItem(it, true) },
) {
    val selectedFilterCount: Int
        get() {
            val selected = filterItems
                .filter { it.isSelected }
                .map { it.event }
                .toSet()
            // An option counts only if all of its events are selected, so with the default items
            // every option counts.
            return InventoryRecentEventFilterOption.all.count { option ->
                selected.containsAll(option.events)
            }
        }
}
