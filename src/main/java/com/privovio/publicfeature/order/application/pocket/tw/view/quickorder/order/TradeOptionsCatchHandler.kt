/*
 * Catch handler for trade options flows; invoke takes the collector and the exception and, with an
 * empty body, emits nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.feature.order.usecase.trade.TradeOptions

import kotlinx.coroutines.flow.FlowCollector

private class TradeOptionsCatchHandler {
    suspend operator fun invoke(
        collector: FlowCollector<TradeOptions>,
        exception: Throwable
    ) {
    }
}
