/*
 * Holds one immutable row of an accounting history statement, pairing a trade's date, commodity,
 * transaction and trade kind, price and volume with its net amount and the fee, tax, margin and
 * short-sell charges booked against it.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement.usecase

import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import java.math.BigDecimal
import java.util.Calendar

/**
 * As a data class it gets equals, hashCode and copy over every field; only averagePrice is a
 * BigDecimal, while volume and all amounts are whole Long values.
 */
data class HistoryStatement(
    val date: Calendar,
    val commodityId: String,
    val commodityName: String,
    val transactionType: TransactionType,
    val tradeType: TradeType,
    val averagePrice: BigDecimal,
    val volume: Long,
    val netAmount: Long,
    val consignmentId: String,
    val fee: Long,
    val transactionTax: Long,
    val securitiesTransactionTax: Long,
    val marginTradeDeposit: Long,
    val marginInterest: Long,
    val marginTradePurchase: Long,
    val shortSellDeposit: Long,
    val shortSellPurchase: Long,
    val shortSellFee: Long,
    val shortSellLendingAuctionFee: Long,
    val supplementaryPremium: Long,
)
