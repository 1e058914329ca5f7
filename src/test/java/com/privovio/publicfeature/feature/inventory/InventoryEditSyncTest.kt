package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventoryShareChange
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncStock
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.sync.InventoryEditSyncViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog.buildInventoryChangeSummary
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The inventory's broker sync page (s16e): its view model, built from the use cases the app
 * registers, finishes a sync and shows its progress as full; the success dialog sums the changes.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryEditSyncTest {

    @Test
    fun aSyncOfNoBrokersEndsLoadedWithFullProgressAndNoDialog() = runBlocking {
        val koin = GlobalContext.get()
        val model = InventoryEditSyncViewModel(
            brokers = emptyList(),
            syncInventoryUseCase = koin.get(),
            getLocalBrokerInventoryStocksUseCase = koin.get(),
            approveInventoryUploadUseCase = koin.get(),
            updateBrokerInventoryStocksUseCase = koin.get(),
            getUserInformationUseCase = koin.get(),
            twGetPocketUserInfoUseCase = koin.get(),
            getTwBrokerNameUseCase = koin.get(),
            updateTwBrokerAccountUseCase = koin.get(),
            inventoryManager = koin.get(),
        )
        withTimeout(5_000) {
            while (model.uiState.value.progress < 1f) {
                ShadowLooper.idleMainLooper()
                delay(10)
            }
        }
        assertEquals(WorkingState.Loaded, model.uiState.value.syncWorkingState)
        assertEquals(InventoryEditSyncDialogType.None, model.uiState.value.displayDialogType)
    }

    @Test
    fun theSuccessSummaryListsAtMostFiveNamesAndSignsTheShareChanges() {
        val added = (1..7).map { InventorySyncStock("$it", "S$it") }.toSet()
        val summary = buildInventoryChangeSummary(
            addStocks = added,
            removeStocks = emptySet(),
            shareChanges = listOf(InventoryShareChange("2330", -1500, "台積電"))
        )
        assertEquals("匯入庫存新增S1、S2、S3、S4、S5... 共7檔；台積電減少1,500股", summary)
        assertEquals("庫存持股無變化", buildInventoryChangeSummary(emptySet(), emptySet(), emptyList()))
    }
}
