/*
 * Holds one deal record as an immutable value, keeping dates and times as plain strings, amounts
 * as nullable BigDecimal values and currencies as nullable Currency objects.
 */
package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal
import java.util.Currency

/**
 * As a data class it is equal and hashes by every field, and BigDecimal equality counts scale, so
 * a price of 1.0 does not equal 1.00.
 */
data class SbHistorySuccessDeal(
	val account: String,
	val tradingCurrency: Currency?,
	val entrustBookId: String,
	val entrustValidDate: String,
	val entrustOrderDate: String,
	val entrustOrderTime: String,
	val successDealTotalPrice: BigDecimal?,
	val successDealVolume: BigDecimal?,
	val successDealTime: String,
	val marketType: SbMarketType?,
	val networkSequenceNo: String,
	val subsistingType: SbSubsistingType?,
	val orderAction: SbOrderAction?,
	val entrustPrice: BigDecimal?,
	val buySellType: SbBuySellType?,
	val deliveryCurrency: Currency?,
	val commodityId: String,
    val commodityName: String,
	val dealDate: String,
	val originalRealizedGainLoss: BigDecimal?,
	val originalRealizedGainLossRate: BigDecimal?,
	val successDealPrice: BigDecimal?,
	val realDealDate: String,
	val conditionOrderTypeName: String,
	val conditionOrder: SbConditionOrder?,
	val originalDelegateSource: String,
	val delegateSourceName: String
)
