/*
 * Defines the one-off events that a virtual trade order screen emits: a tapped trading item with
 * its price type and optional price, an input error message, and an order preview holding every
 * chosen order field.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal

/**
 * Being sealed, a when expression over these events must cover each subclass or add an else
 * branch.
 */
sealed class VirtualTradeOrderUiEvent {
    /**
     * 交易項目 event
     */
    data class TransactionItemClick(val priceType: PriceType, val price: BigDecimal?) : VirtualTradeOrderUiEvent()

    /**
     * input 錯誤訊息
     */
    data class InputError(val message: String) : VirtualTradeOrderUiEvent()

    /**
     * Data class equality compares every field, and BigDecimal equality is scale-sensitive, so
     * previews priced 1.0 and 1.00 are not equal.
     */
    data class PreviewOrder(
        val commodity: Commodity,
        val priceType: PriceType,
        val tradeType: TradeType,
        val marketType: MarketType,
        val marketHours: MarketHours,
        val transactionUnit: TransactionUnit,
        val delegateCondition: DelegateCondition,
        val transactionType: TransactionType,
        val price: BigDecimal?,
        val volume: Long,
        val estimate: String
    ) : VirtualTradeOrderUiEvent()
}
