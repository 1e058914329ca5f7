/*
 * Turns one-shot events from the flash-order screen into side effects: launching commodity search,
 * passing a commodity to the regular-order callback, scrolling the order list, logging analytics,
 * or showing a toast. As a FlowCollector it is handed to a flow's collect, and emit handles each
 * event one at a time in arrival order. All of its collaborators come in through the constructor.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.launchUnit
import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiEvent
import com.privovio.publicfeature.order.ext.logPocketFlashOrderDelegateSucceed
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.extension.scrollAndCentralizeItem
import kotlinx.coroutines.flow.FlowCollector

internal class PocketFlashOrderScreenHandelEventCollector(
    private val searchCommodityLauncher: ManagedActivityResultLauncher<Unit, Commodity>,
    private val onTransferRegularOrder: (Commodity) -> Unit,
    private val lazyListState: LazyListState,
    private val context: Context
) : FlowCollector<PocketFlashOrderUiEvent> {

    override suspend fun emit(value: PocketFlashOrderUiEvent) {
        when (value) {
            is PocketFlashOrderUiEvent.RedirectSearchCommodity -> {
                // Starts the search with Unit input; the chosen Commodity comes back through the
                // launcher's own result callback, not through this collector.
                searchCommodityLauncher.launchUnit()
            }

            is PocketFlashOrderUiEvent.TransferToRegularOrder -> {
                // The caller decides what switching means; in the hosting fragment it posts a
                // Regular mode result.
                onTransferRegularOrder(value.commodity)
            }

            is PocketFlashOrderUiEvent.ScrollAndCentralizeOrderItem -> {
                lazyListState.scrollAndCentralizeItem(value.index)
            }

            is PocketFlashOrderUiEvent.DelegateSuccess -> {
                // Maps the trade type to an analytics tab, and an Unknown type maps to no tab at
                // all.
                val tab = when (value.tradeType) {
                    TradeType.Unknown -> {
                        // Returning here ends emit for this event only, so no analytics entry is
                        // logged and later events are still collected.
                        return
                    }

                    TradeType.Buy -> {
                        PocketOrder.Param.OrderTab.Buy
                    }

                    TradeType.Sell -> {
                        PocketOrder.Param.OrderTab.Sell
                    }
                }
                analyticsAdapter.logPocketFlashOrderDelegateSucceed(tab)
            }

            is PocketFlashOrderUiEvent.Error -> {
                // Uses a fixed text when the throwable has no message, then adds a prefix; for
                // example, a message of "timeout" shows the prefix followed by "timeout".
                context.toast((value.throwable.message ?: "未知的錯誤").let { "發生錯誤：$it" })
            }
        }
    }
}
