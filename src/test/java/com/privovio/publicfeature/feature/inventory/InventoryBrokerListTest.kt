/*
 * Builds BrokerListViewModel directly, taking most dependencies from the app's Koin graph. The use
 * cases that touch broker accounts get the NoAccounts repository instead. Requests go in through
 * setUiRequest. await polls the state while idling the main looper, and eventAfter catches one-off
 * events. The test runs the switch-off dialog first, then two switch-on events, each caught by its
 * own collector.
 */
package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.feature.inventory.view.brokerlist.BrokerListViewModel
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepository
import com.privovio.publicfeature.domain.usecase.broker.account.DeleteTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.GetTwBrokerAccountFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.DeleteTargetBrokerUseCase
import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard
import com.privovio.testing.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The broker list page's view model, built from the use cases the app registers: switching
 * a broker off asks before removing it, switching one on opens its import (Pocket's own import
 * page, any other broker's add page).
 */
@RunWith(RobolectricTestRunner::class)
class InventoryBrokerListTest {

    /**
     * A broker in the Others group whose card id is the given id and whose name is "券商" followed
     * by it.
     */
    private fun broker(type: BrokerType, id: String) =
        BrokerDetail(type, BrokerGroupType.Others, BrokerCard(brokerId = id, brokerName = "券商$id"))

    @Test
    fun switchingABrokerOffAsksFirstAndSwitchingOneOnOpensItsImport() = runBlocking {
        // Installed before anything is resolved from Koin, so any key-store work during
        // construction uses the fake.
        FakeAndroidKeyStore.install()
        val koin = GlobalContext.get()
        val model = BrokerListViewModel(
            manager = koin.get(),
            publicFeatureCommonManager = koin.get(),
            getImportBrokerCarouselSettingUseCase = koin.get(),
            getImportBrokerCardSettingUseCase = koin.get(),
            getTwBrokerListUseCase = koin.get(),
            getSubBrokerByBrokerIdUseCase = koin.get(),
            // The broker accounts' encrypted store needs an RSA key store that Robolectric lacks, so
            // these jobs get an account store with no accounts.
            getTwBrokerAccountFlowUseCase = GetTwBrokerAccountFlowUseCase(koin.get(), NoAccounts),
            updateTwBrokerAccountUseCase = UpdateTwBrokerAccountUseCase(koin.get(), NoAccounts),
            getLocalBrokerInventoryStockFlowUseCase = koin.get(),
            twLogoutUseCase = koin.get(),
            getBrokerImageRecognitionSettingsUseCase = koin.get(),
            twGetPocketUserInfoUseCase = koin.get(),
            deleteTargetBrokerUseCase = DeleteTargetBrokerUseCase(DeleteTwBrokerAccountUseCase(koin.get(), NoAccounts), koin.get(), koin.get()),
            updateLastViewedBrokerUseCase = koin.get(),
            getTwBrokerNameUseCase = koin.get(),
            getUserInformationUseCase = koin.get(),
            signBrokerConsentUseCase = koin.get(),
        )
        val yuanta = broker(BrokerType.Yuanta, "9800")
        // Switching off does not remove the broker; it opens the confirm dialog targeting this
        // broker.
        model.setUiRequest(BrokerListUiRequest.SwitchBrokerStatus(yuanta, newStatus = false))
        await { model.uiState.value.brokerRemoveState.isShowDialog }
        assertEquals(yuanta, model.uiState.value.brokerRemoveState.targetBroker)
        // Closing the dialog must clear its shown flag; waiting for that keeps the switch-on
        // requests below from racing with it.
        model.setUiRequest(BrokerListUiRequest.CloseRemoveBrokerDialog)
        await { !model.uiState.value.brokerRemoveState.isShowDialog }

        // Any broker type other than Pocket opens the add page with that broker.
        assertEquals(BrokerListUiEvent.LaunchAddInventoryPage(yuanta), eventAfter(model, BrokerListUiRequest.SwitchBrokerStatus(yuanta, true)))
        val pocket = broker(BrokerType.Pocket, "6620")
        // Pocket gets its own import page, and the event carries no broker.
        assertEquals(BrokerListUiEvent.LaunchPocketImportInventoryPage, eventAfter(model, BrokerListUiRequest.SwitchBrokerStatus(pocket, true)))
    }

    /**
     * Reads give empty account lists. The writes call error(), so any write during these tests
     * throws and fails the test.
     */
    private object NoAccounts : TwBrokerAccountRepository {
        override suspend fun getBrokerAccountList(userId: String) = Result.success(emptyList<RepoBrokerAccount>())
        override fun getBrokerAccountListFlow(userId: String) = flowOf(emptyList<RepoBrokerAccount>())
        override suspend fun updateBrokerAccountsByUserId(userId: String, accounts: List<RepoBrokerAccount>) =
            error("not used by these jobs")
        override suspend fun deleteBrokerAccountsByUseId(userId: String, brokerId: String) = error("not used by these jobs")
    }

    private suspend fun CoroutineScope.eventAfter(model: BrokerListViewModel, request: BrokerListUiRequest): BrokerListUiEvent {
        // Started undispatched, the collector subscribes before the request goes out, so the event
        // (which the flow does not replay) is not dropped.
        val event = async(start = CoroutineStart.UNDISPATCHED) { model.uiEvent.first() }
        model.setUiRequest(request)
        // Polls for completion rather than suspending on the deferred, so the main looper keeps
        // being idled while the view model works.
        await { event.isCompleted }
        // The deferred has already completed, so this returns its event at once.
        return event.await()
    }

    /**
     * withTimeout cancels with a timeout exception after 30 s, so a condition that never holds
     * fails the test instead of hanging.
     */
    private suspend fun await(done: () -> Boolean) {
        withTimeout(30_000) {
            while (!done()) {
                // Runs the work posted to the main looper before the next check, then yields for
                // 50 ms.
                ShadowLooper.idleMainLooper()
                delay(50)
            }
        }
    }
}
