/*
 * Immutable record of one realized-profit row, pairing a commodity and its transaction type with
 * price, volume and income figures.
 */
package com.privovio.publicfeature.order.feature.accounting.realizedprofit.usecase

import com.privovio.publicfeature.order.model.TransactionType
import java.math.BigDecimal
import java.util.Calendar

data class RealizedProfit(
    val date: Calendar,
    val commodityId: String,
    val commodityName: String,
    val transactionType: TransactionType,
    val averagePrice: BigDecimal,
    val volume: Long,
    val income: Long,
    val incomeRate: Double
)
