package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.feature.inventory.view.brokerlist.BrokerListViewModel
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The broker list page's view model (s16g), built from the use cases the app registers: switching
 * a broker off asks before removing it, switching one on opens its import (Pocket's own import
 * page, any other broker's add page).
 */
@RunWith(RobolectricTestRunner::class)
class InventoryBrokerListTest {

    private fun broker(type: BrokerType, id: String) =
        BrokerDetail(type, BrokerGroupType.Others, BrokerCard(brokerId = id, brokerName = "券商$id"))

    @Test
    fun switchingABrokerOffAsksFirstAndSwitchingOneOnOpensItsImport() = runBlocking {
        FakeAndroidKeyStore.install()
        val koin = GlobalContext.get()
        val model = BrokerListViewModel(
            manager = koin.get(),
            publicFeatureCommonManager = koin.get(),
            getImportBrokerCarouselSettingUseCase = koin.get(),
            getImportBrokerCardSettingUseCase = koin.get(),
            getTwBrokerListUseCase = koin.get(),
            getSubBrokerByBrokerIdUseCase = koin.get(),
            getTwBrokerAccountFlowUseCase = koin.get(),
            updateTwBrokerAccountUseCase = koin.get(),
            getLocalBrokerInventoryStockFlowUseCase = koin.get(),
            twLogoutUseCase = koin.get(),
            getBrokerImageRecognitionSettingsUseCase = koin.get(),
            twGetPocketUserInfoUseCase = koin.get(),
            deleteTargetBrokerUseCase = koin.get(),
            updateLastViewedBrokerUseCase = koin.get(),
            getTwBrokerNameUseCase = koin.get(),
            getUserInformationUseCase = koin.get(),
            signBrokerConsentUseCase = koin.get(),
        )
        val yuanta = broker(BrokerType.Yuanta, "9800")
        model.setUiRequest(BrokerListUiRequest.SwitchBrokerStatus(yuanta, newStatus = false))
        await { model.uiState.value.brokerRemoveState.isShowDialog }
        assertEquals(yuanta, model.uiState.value.brokerRemoveState.targetBroker)
        model.setUiRequest(BrokerListUiRequest.CloseRemoveBrokerDialog)
        await { !model.uiState.value.brokerRemoveState.isShowDialog }

        assertEquals(BrokerListUiEvent.LaunchAddInventoryPage(yuanta), eventAfter(model, BrokerListUiRequest.SwitchBrokerStatus(yuanta, true)))
        val pocket = broker(BrokerType.Pocket, "6620")
        assertEquals(BrokerListUiEvent.LaunchPocketImportInventoryPage, eventAfter(model, BrokerListUiRequest.SwitchBrokerStatus(pocket, true)))
    }

    private suspend fun CoroutineScope.eventAfter(model: BrokerListViewModel, request: BrokerListUiRequest): BrokerListUiEvent {
        // Started undispatched, the collector subscribes before the request goes out, so the event
        // (which the flow does not replay) is not dropped.
        val event = async(start = CoroutineStart.UNDISPATCHED) { model.uiEvent.first() }
        model.setUiRequest(request)
        await { event.isCompleted }
        return event.await()
    }

    private suspend fun await(done: () -> Boolean) {
        withTimeout(30_000) {
            while (!done()) {
                ShadowLooper.idleMainLooper()
                delay(50)
            }
        }
    }
}
