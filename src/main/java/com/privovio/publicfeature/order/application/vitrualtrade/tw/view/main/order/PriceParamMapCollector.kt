/*
 * Adapts a collector of PriceParam so that it receives view-model states. It copies five options
 * from each state into a new PriceParam and forwards it.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState

import kotlinx.coroutines.flow.FlowCollector

class PriceParamMapCollector<T>(
    private val collector: FlowCollector<VirtualTradeOrderFragment.PriceParam>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Smart-casts value for the reads below, and any value that is not a
        // VirtualTradeOrderUiState throws ClassCastException.
        value as VirtualTradeOrderUiState
        val param = VirtualTradeOrderFragment.PriceParam(
            priceOption = value.priceOption,
            marketOption = value.marketOption,
            shareOption = value.shareOption,
            orderOption = value.orderOption,
            tradeOption = value.tradeOption
        )
        collector.emit(param)
    }
}
