/*
 * Turns each incoming share option into the array of trade options enabled for it and forwards
 * that array.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.FlowCollector

class TradeOptionCollector(
    private val collector: FlowCollector<Array<TradeOption>>
) : FlowCollector<ShareOption> {

    override suspend fun emit(value: ShareOption) {
        // As an expression, this when must cover every ShareOption, so a new one needs its own
        // branch.
        val enabledOptions = when (value) {
            ShareOption.BoardLot -> arrayOf(
                TradeOption.Stock,
                TradeOption.DayTrade,
                TradeOption.MarginPurchase,
                TradeOption.ShortSell
            )
            ShareOption.OddLot -> arrayOf(TradeOption.Stock)
        }
        collector.emit(enabledOptions)
    }
}
