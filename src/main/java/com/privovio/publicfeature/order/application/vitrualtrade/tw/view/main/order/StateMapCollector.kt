/*
 * Converts each VirtualTradeOrderUiState into an OrderParam by copying ten of its fields, then
 * emits the result to the wrapped collector.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiState
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import kotlinx.coroutines.flow.FlowCollector

internal class StateMapCollector(private val unsafeFlow: FlowCollector<OrderParam>) :
    FlowCollector<VirtualTradeOrderUiState> {
    override suspend fun emit(value: VirtualTradeOrderUiState) {
        value.run {
            // Some names change on the way: priceOption becomes price, orderOption becomes
            // orderCondition, and shareOption becomes share.
            val orderParam = OrderParam(
                commodity = commodity,
                marketOption = marketOption,
                price = priceOption,
                orderCondition = orderOption,
                share = shareOption,
                volumeOption = volumeOption,
                tradeOption = tradeOption,
                commodityOverview = commodityOverview,
                estimatePrice = estimatePrice,
                canCreditTrade = canCreditTrade
            )
            // This suspends until the downstream collector returns, which keeps the mapping in
            // step with its consumer.
            unsafeFlow.emit(orderParam)
        }
    }
}
