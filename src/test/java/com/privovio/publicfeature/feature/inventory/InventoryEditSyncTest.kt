package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventoryShareChange
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncStock
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.sync.InventoryEditSyncViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog.buildInventoryChangeSummary
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepository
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
        FakeAndroidKeyStore.install()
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
            // Only the Pocket import sets an account; its encrypted store needs an RSA key store that
            // Robolectric lacks, so this job gets an account store it never reaches.
            updateTwBrokerAccountUseCase = UpdateTwBrokerAccountUseCase(koin.get(), UnusedAccountStore),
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

    private object UnusedAccountStore : TwBrokerAccountRepository {
        override suspend fun getBrokerAccountList(userId: String) = error("not used by the sync of no brokers")
        override fun getBrokerAccountListFlow(userId: String) = error("not used by the sync of no brokers")
        override suspend fun updateBrokerAccountsByUserId(userId: String, accounts: List<RepoBrokerAccount>) =
            error("not used by the sync of no brokers")
        override suspend fun deleteBrokerAccountsByUseId(userId: String, brokerId: String) =
            error("not used by the sync of no brokers")
    }
}
