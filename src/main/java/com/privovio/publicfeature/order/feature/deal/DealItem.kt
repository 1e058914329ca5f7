/*
 * Holds one deal record as an immutable value, and the data class derives equality, hashing and
 * copy from all fields.
 */
package com.privovio.publicfeature.order.feature.deal

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal
import java.util.Date

/**
 * price, amount and dealDate are nullable, so readers must handle missing values. volume is a Long
 * and cannot be null.
 */
data class DealItem(
    val id: String,
    val commodity: Commodity,
    val tradeType: TradeType,
    val transactionType: TransactionType,
    val delegateCondition: DelegateCondition,
    val marketType: MarketType,
    val price: BigDecimal?,
    val volume: Long,
    val amount: BigDecimal?,
    val dealDate: Date?,
    val consignmentId: String,
    val source: String,
    val marketHours: MarketHours,
    val transactionUnit: TransactionUnit
)
