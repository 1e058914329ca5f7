package com.privovio.publicfeature.feature.inventory

import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.recentevent.InventoryRecentEventViewModel
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The inventory's recent-event page (s16e): its view model, built from the use cases the app
 * registers, loads the events of the held stocks (none here, with the tables served by a local
 * server) and ends loaded with an empty list; the filter count counts whole filter options.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryRecentEventTest {

    private val server = MockWebServer()

    @After
    fun stopTheServer() {
        server.shutdown()
    }

    @Test
    fun withNoHoldingsThePageEndsLoadedWithNoEvents() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"Title":["股票代號"],"Data":[]}"""))
        server.start()
        val koin = GlobalContext.get()
        koin.get<BackendSetting>().domainUrl = server.url("/").toString()
        val model = InventoryRecentEventViewModel(
            getLatestViewedBrokerFlowUseCase = koin.get(),
            getLocalBrokerInventoryStocksFlowUseCase = koin.get(),
            getInventoryRecentEventUseCase = koin.get(),
        )
        withTimeout(5_000) {
            while (model.uiState.value.workingState != WorkingState.Loaded) {
                ShadowLooper.idleMainLooper()
                delay(10)
            }
        }
        assertTrue(model.uiState.value.eventItems.isEmpty())
    }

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
