/*
 * Relays the view model's price-action channel into a collector until the channel closes or the
 * caller is cancelled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow

internal class PriceActionFlow(
    private val viewModel: VirtualTradeOrderViewModel,
) {
    suspend operator fun invoke(shareOption: ShareOption, downstream: FlowCollector<Any>) {
        // receiveAsFlow delivers each channel item to just one collector.
        downstream.emitAll(viewModel.priceActionChannel.receiveAsFlow())
    }
}
