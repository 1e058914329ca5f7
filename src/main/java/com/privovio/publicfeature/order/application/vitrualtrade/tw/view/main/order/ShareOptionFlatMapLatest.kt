package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow

internal class ShareOptionFlatMapLatest(
    private val model: VirtualTradeOrderViewModel
) {

    // Each share option switches to the price actions received from the view model's channel
    suspend fun invoke(collector: FlowCollector<Any?>, option: ShareOption?) {
        // receiveAsFlow keeps the channel open when this collection is cancelled, so later calls
        // keep receiving. Each action reaches one collector only.
        val action = model.priceActionChannel
        collector.emitAll(
            action.receiveAsFlow()
        )
    }
}
