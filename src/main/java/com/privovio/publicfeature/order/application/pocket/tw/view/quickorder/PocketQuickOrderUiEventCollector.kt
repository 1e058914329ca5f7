/*
 * Turns quick-order panel UI events into actions: a login callback, a commodity search launch, or
 * closing the panel and opening the order home screen for the Pocket brokerage. emit receives each
 * collected event and dispatches on its type. Both navigation branches build the same intent and
 * differ only in which home page they pick.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderTab
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiEvent
import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.feature.home.OrderHomeActivity
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.OrderPage

import kotlinx.coroutines.flow.FlowCollector

/**
 * 處理 [PocketQuickOrderUiEvent]。
 *
 * 商品代號為空字串時，開啟下單頁不帶入商品。
 */
internal class PocketQuickOrderUiEventCollector(
    private val onNeedLogin: () -> Unit,
    private val searchLauncher: ManagedActivityResultLauncher<Unit, Commodity?>,
    private val onClose: () -> Unit,
    private val context: Context
) : FlowCollector<PocketQuickOrderUiEvent> {

    override suspend fun emit(event: PocketQuickOrderUiEvent) {
        when (event) {
            is PocketQuickOrderUiEvent.NeedPocketLogin -> onNeedLogin()

            is PocketQuickOrderUiEvent.NavigateToSearchCommodity ->
                searchLauncher.launch(Unit)

            is PocketQuickOrderUiEvent.NavigateToFlashOrder -> {
                // The panel is closed first and the activity is started afterwards, so the
                // quick-order panel is dismissed before the order home screen opens.
                onClose()
                context.startActivity(
                    OrderHomeActivity.createIntent(
                        context = context,
                        brokerage = Brokerage.Pocket,
                        commodityId = event.commodityId.ifEmpty { null },
                        orderPage = OrderPage.Home(HomePage.Order)
                    )
                )
            }

            is PocketQuickOrderUiEvent.NavigateToFullOrder -> {
                onClose()
                // Maps the tab selected in the panel to the matching order-home page, so the full
                // screen opens on the same tab: ORDER to Order, DELEGATE to Delegate, DEAL to
                // Deal.
                val homePage = when (event.selectedTab) {
                    PocketQuickOrderTab.ORDER -> HomePage.Order
                    PocketQuickOrderTab.DELEGATE -> HomePage.Delegate
                    PocketQuickOrderTab.DEAL -> HomePage.Deal
                }
                context.startActivity(
                    OrderHomeActivity.createIntent(
                        context = context,
                        brokerage = Brokerage.Pocket,
                        commodityId = event.commodityId.ifEmpty { null },
                        orderPage = OrderPage.Home(homePage)
                    )
                )
            }
        }
    }
}
