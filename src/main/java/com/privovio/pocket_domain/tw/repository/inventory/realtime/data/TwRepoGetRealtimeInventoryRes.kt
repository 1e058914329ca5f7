/*
 * Holds one realtime inventory result for a branch and account: account-wide totals for gain/loss,
 * market value and cost, plus one Inventory row per commodity. Each row is tagged with a
 * TransactionType and a TradingMarket. Both are sealed sets of singleton objects, so a `when` over
 * them can be exhaustive without an else branch. Most numbers are nullable BigDecimal, so readers
 * must handle absent values.
 */
package com.privovio.pocket_domain.tw.repository.inventory.realtime.data

import java.math.BigDecimal

/**
 * The three totals are stored as given and never derived from inventories here, so nothing keeps
 * them consistent with the rows; an empty inventories list is allowed.
 */
data class TwRepoGetRealtimeInventoryRes(
    val branchId: String,
    val account: String,
    val customerName: String,
    val totalRealtimeGainLoss: BigDecimal?,
    val totalMarketPriceValue: BigDecimal?,
    val totalCost: BigDecimal?,
    val inventories: List<Inventory>
) {
    /**
     * Only commodityId and commodityName are non-null; every other field, including the type and
     * market tags, may be null, and BigDecimal avoids binary floating-point rounding.
     */
    data class Inventory(
        val commodityId: String,
        val commodityName: String,
        val transactionType: TransactionType?,
        val tradingMarket: TradingMarket?,
        val yesterdayInventoryVolume: BigDecimal?,
        val realtimeInventoryVolume: BigDecimal?,
        val currentStockDayTradeVolume: BigDecimal?,
        val realtimeInventoryGainLoss: BigDecimal?,
        val cost: BigDecimal?,
        val marketValue: BigDecimal?,
        val ror: BigDecimal?,
        //The remaining values of today's orders
        val todayDelegateBuyVolume: BigDecimal?,
        val todayDelegateSellVolume: BigDecimal?,
        //Today's orders that have been filled
        val todaySuccessDealBuyVolume: BigDecimal?,
        val todaySuccessDealSellVolume: BigDecimal?,
        val successDealAveragePrice: BigDecimal?,
        val referenceMarketPrice: BigDecimal?,
        val breakEvenPrice: BigDecimal?,
        val fee: BigDecimal?,
        val tax: BigDecimal?,
        val unknownCostVolume: BigDecimal?,
        val estimateFee: BigDecimal?,
        val estimateTax: BigDecimal?,
        val borrowVolume: BigDecimal?,
        val lendVolume: BigDecimal?,
        val marginForMarginPurchase: BigDecimal?,
        val marginPurchaseAmount: BigDecimal?,
        val marginPurchaseEstimateInterest: BigDecimal?,
        val shortSaleMargin: BigDecimal?,
        val shortSaleCollateral: BigDecimal?,
        val shortSaleEstimateInterest: BigDecimal?,
        val realtimeMaintenanceRatio: BigDecimal?,
        val priceAmount: BigDecimal?
    )

    /**
     * Each case is a stateless object, so `is` checks and `==` identify cases identically; adding
     * a case breaks every exhaustive `when` over this type until it is handled.
     */
    sealed class TransactionType {
        //Cash
        object Money : TransactionType()
        //Stock DayTrade
        object DayTrade : TransactionType()
        //Margin purchase trading
        object MarginPurchase : TransactionType()
        //Borrowing Short
        object ShortSale : TransactionType()
        //Credit day trade
        object CreditDayTrade : TransactionType()
        //Broker financing margin purchase transaction
        object AgentMarginPurchase : TransactionType()
        //Broker-dealer finance short-sell business
        object AgentShortSale : TransactionType()
    }

    /**
     * Inventory.tradingMarket is nullable, so a row may carry none of these three markets.
     */
    sealed class TradingMarket {
        //Listed
        object Tse : TradingMarket()
        //OTC boards
        object Otc : TradingMarket()
        //Emerging
        object Emerging : TradingMarket()
    }
}
