/*
 * Converts each share option into the array of trade options it permits and passes that array
 * downstream.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.FlowCollector

internal class ShareOptionToTradeOptionsCollector(
    private val downstream: FlowCollector<Array<TradeOption>>
) : FlowCollector<ShareOption?> {
    override suspend fun emit(value: ShareOption?) {
        // Board lots allow every trade option; anything else only allows plain stock trading.
        val emitValue = when (value) {
            // For example, emitting null gives [Stock], while BoardLot gives four options; Stock
            // comes first in both, so a first-entry fallback picks Stock.
            ShareOption.BoardLot -> arrayOf(
                TradeOption.Stock,
                TradeOption.DayTrade,
                TradeOption.MarginPurchase,
                TradeOption.ShortSell
            )
            else -> arrayOf(TradeOption.Stock)
        }
        // A fresh array is built on every emit.
        downstream.emit(emitValue)
    }
}
