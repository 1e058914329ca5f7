package com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.submit.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal

/**
 * Request for submitting an order.
 */
data class SubmitOrderRequest(
    /**
     * The commodity that user want to trade.
     */
    val commodity: Commodity,

    /**
     * The price type for the order.
     */
    val priceType: PriceType,

    /**
     * Trade type for the order.
     */
    val tradeType: TradeType,

    /**
     * The market hours that order will be placed.
     */
    val marketHours: MarketHours,

    /**
     * Transaction unit for the order.
     */
    val transactionUnit: TransactionUnit,

    /**
     * Delegate condition for order.
     */
    val delegateCondition: DelegateCondition,

    /**
     * The transaction type for the order.
     */
    val transactionType: TransactionType,

    /**
     * Price for the order, may be null.
     */
    val price: BigDecimal?,

    /**
     * Volume for the order.
     */
    val volume: Long
)
