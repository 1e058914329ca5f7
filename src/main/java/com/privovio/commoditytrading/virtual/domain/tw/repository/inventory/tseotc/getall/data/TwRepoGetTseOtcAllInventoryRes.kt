/*
 * Holds the fetched inventory as a list of rows, and every row field is nullable, so consumers
 * must handle missing values.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data

import java.math.BigDecimal

data class TwRepoGetTseOtcAllInventoryRes(
	val inventoryList: List<Inventory>
) {
	/**
	 * Each row is one holding, and its volumes, prices and amounts are BigDecimal, which keeps
	 * decimal values exact.
	 */
	data class Inventory(
		val accountId: Long?,
		val buySellType: BuySellType?,
		val canDelegateVolume: BigDecimal?,
		val commodityId: String?,
		val commodityName: String?,
		val cost: BigDecimal?,
		val createTime: Long?,
		val successDealAveragePrice: BigDecimal?,
		val gainLoss: BigDecimal?,
		val gainLossWithoutFee: BigDecimal?,
		val inventoryVolume: BigDecimal?,
		val nowPrice: BigDecimal?,
		val ror: BigDecimal?,
		val shortSaleFee: BigDecimal?,
		val totalDownPayment: BigDecimal?,
		val transactionTax: BigDecimal?,
		val todaySuccessDealInventoryVolume: BigDecimal?,
		val transactionType: TransactionType?
	)

	/**
	 * This is a closed set of sides, so an exhaustive when over it needs no else branch.
	 */
	sealed class BuySellType {
		object Buy : BuySellType()
		object Sell : BuySellType()
	}

	/**
	 * These are fixed singleton kinds, which compare by identity.
	 */
	sealed class TransactionType {
		object MarginPurchase : TransactionType()
		object ShortSale : TransactionType()
		object Money : TransactionType()
	}
}
