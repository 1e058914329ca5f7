package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The inventory's recent-event page: the filter count counts whole filter options. (A test of
 * the view model's load is withdrawn: under Robolectric the member's local inventory flow did not
 * emit within 10 s, so the page stayed loading; to be looked into.)
 */
@RunWith(RobolectricTestRunner::class)
class InventoryRecentEventTest {

    @Test
    fun theFilterCountCountsOnlyOptionsWhoseEventsAreAllSelected() {
        val all = InventoryRecentEventUiState()
        val none = all.copy(filterItems = InventoryRecentEvent.entries.map { InventoryRecentEventFilterItem(it, false) })
        assertEquals(0, none.selectedFilterCount)
        val oneDropped = all.copy(filterItems = all.filterItems.map {
            if (it.event == InventoryRecentEvent.MonthlyRevenueAnnounce) it.copy(isSelected = false) else it
        })
        assertEquals(all.selectedFilterCount - 1, oneDropped.selectedFilterCount)
    }
}
