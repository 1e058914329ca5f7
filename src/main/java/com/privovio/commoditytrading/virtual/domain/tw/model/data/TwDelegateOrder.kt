/*
 * Holds one delegate order as an immutable value: identifiers, volumes, prices, margin and
 * short-sale amounts, status enums and Long timestamps.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.math.BigDecimal

/**
 * All 24 properties are nullable with no defaults, so every construction must pass each one, null
 * where absent; generated equals uses BigDecimal.equals, so 1.0 and 1.00 differ.
 */
data class TwDelegateOrder(
    val delegateId: Long?,
    val accountId: Long?,
    val remainDelegateVolume: BigDecimal?,
    val buySellType: TwBuySellType?,
    val commodityId: String?,
    val subsistingType: TwSubsistingType?,
    val reduceVolume: BigDecimal?,
    val successDealAveragePrice: BigDecimal?,
    val successDealVolume: BigDecimal?,
    val groupId: Long?,
    val marginPurchaseAmount: BigDecimal?,
    val marginPurchaseDownPayment: BigDecimal?,
    val lastModifyTime: Long?,
    val delegatePrice: BigDecimal?,
    val delegateVolume: BigDecimal?,
    val delegateBehavior: TwDelegateBehavior?,
    val deliveryPayment: BigDecimal?,
    val shortSaleCollateral: BigDecimal?,
    val shortSellDeposit: BigDecimal?,
    val delegateStatus: TwDelegateStatus?,
    val marketUnit: TwTradingMarketUnit?,
    val targetDelegateId: Long?,
    val delegateTime: Long?,
    val transactionType: TwTransactionType?
)
