/*
 * Holds a commodity's quote fields for the UI, each of them nullable, plus a transaction state,
 * and converts the use-case layer's overview of the same name into this shape. EMPTY starts with
 * every number null and a Neutral state.
 */
package com.privovio.publicfeature.order.model

import com.privovio.publicfeature.order.model.order.data.OrderBookTransactionState
import com.privovio.publicfeature.order.model.order.data.toOrderBookTransactionState
import java.math.BigDecimal

data class CommodityOverview(
    val price: BigDecimal?,
    val referencePrice: BigDecimal?,
    val priceChange: BigDecimal?,
    val priceChangeRate: BigDecimal?,
    val volume: BigDecimal?,
    val limitUp: BigDecimal?,
    val limitDown: BigDecimal?,
    val transactionState: OrderBookTransactionState
) {
    companion object {
        val EMPTY = CommodityOverview(
            price = null,
            referencePrice = null,
            priceChange = null,
            priceChangeRate = null,
            volume = null,
            limitUp = null,
            limitDown = null,
            transactionState = OrderBookTransactionState.Neutral
        )
    }
}

/**
 * Copies fields one to one except that upAndDown becomes priceChange, upAndDownPercentage becomes
 * priceChangeRate, and transactionType is converted to an order book state.
 */
fun com.privovio.publicfeature.order.usecase.common.order.data.CommodityOverview.toUiCommodityOverview(): CommodityOverview {
    return CommodityOverview(
        price = price,
        referencePrice = referencePrice,
        priceChange = upAndDown,
        priceChangeRate = upAndDownPercentage,
        volume = volume,
        limitUp = limitUp,
        limitDown = limitDown,
        transactionState = transactionType.toOrderBookTransactionState()
    )
}
