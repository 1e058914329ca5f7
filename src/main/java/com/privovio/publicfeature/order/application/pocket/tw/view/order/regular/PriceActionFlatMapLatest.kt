/*
 * Streams the view model's price action channel into the given collector, suspending until the
 * channel closes or collection is cancelled.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow

internal class PriceActionFlatMapLatest(
    private val model: PocketRegularOrderViewModel,
) {

    // Every share option switches to the same price action stream.
    suspend operator fun invoke(collector: FlowCollector<Unit>, option: ShareOption) {
        // receiveAsFlow consumes each element, so other collectors of the channel never see it.
        collector.emitAll(model.priceActionChannel.receiveAsFlow())
    }
}
