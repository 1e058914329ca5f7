/*
 * Maps each share option to the trade types it allows and forwards that array downstream.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.FlowCollector

internal class TradeOptionCollector(
    private val collector: FlowCollector<Array<TradeOption>>,
) : FlowCollector<ShareOption> {
    override suspend fun emit(value: ShareOption) {
        // Only BoardLot enables day trade, margin purchase and short sell. Any other option gets
        // Stock alone; for example, OddLot yields a one-element array.
        val array = if (value == ShareOption.BoardLot) {
            arrayOf(
                TradeOption.Stock,
                TradeOption.DayTrade,
                TradeOption.MarginPurchase,
                TradeOption.ShortSell,
            )
        } else {
            arrayOf(
                TradeOption.Stock,
            )
        }
        // A fresh array is built for every emission, so receivers may keep it.
        collector.emit(array)
    }
}
