package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.datacenter.repository.quickorder.QuickOrderSettingRepository
import com.privovio.publicfeature.feature.inventory.view.quickorder.InventoryQuickOrderModelDelegate
import com.privovio.publicfeature.feature.inventory.view.quickorder.data.InventoryQuickOrderUiRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The inventory part as the app starts it: the quick-order model that the inventory page's floating
 * button reads shows the order button once the stored quick-order setting is on.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryJobsTest {

    @Test
    fun theOrderButtonShowsOnceTheStoredQuickOrderSettingIsOn() = runBlocking {
        val koin = GlobalContext.get()
        val model = koin.get<InventoryQuickOrderModelDelegate>()
        assertFalse(model.quickOrderUiState.value.isQuickOrderButtonVisible)

        koin.get<QuickOrderSettingRepository>().updateIsQuickOrderEnabled(true)
        model.setUiRequest(InventoryQuickOrderUiRequest.LoadSettings)

        withTimeout(5_000) {
            while (!model.quickOrderUiState.value.isQuickOrderButtonVisible) {
                ShadowLooper.idleMainLooper()
                delay(10)
            }
        }
        model.quickOrderCoroutineScope.close()
    }
}
