/*
 * Holds one realtime success-deal record as an immutable data class, with nested sealed classes
 * giving closed sets of values for market, ap code, side, transaction type and subsisting type.
 * Identity and text fields are non-null Strings, but the sealed-type fields and the numeric
 * amounts are nullable, so consumers must handle records that lack any of them.
 */
package com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data

import java.math.BigDecimal

/**
 * Data class equality covers all fifteen constructor fields, so two deals that differ only in
 * dealTime compare unequal.
 */
data class TwRepoRealtimeSuccessDealRes(
    val branchId: String,
    val account: String,
    val delegateId: String,
    val commodityId: String,
    val tradingMarket: TradingMarket?,
    val apCode: ApCode?,
    val buySellType: BuySellType?,
    val price: BigDecimal?,
    val volume: BigDecimal?,
    val dealTime: String,
    val totalAmount: BigDecimal?,
    val transactionType: TransactionType?,
    val subsistingType: SubsistingType?,
    val originalDelegateSource: String,
    val commodityName: String
) {

    /**
     * Every case is an object in a sealed class, so a when over these types can be exhaustive
     * without an else branch.
     */
    sealed class TradingMarket {
        object Tse : TradingMarket()
        object Otc : TradingMarket()
        object Emerging : TradingMarket()
    }

    sealed class ApCode {
        object InMarketOddLot : ApCode()
        object InMarketBoardLot : ApCode()
        object AfterMarketBoardLot : ApCode()
        object AfterMarketOddLot : ApCode()
        object EmergingBoardLot : ApCode()
        object EmergingOddLot : ApCode()
    }

    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class TransactionType {
        object DayTrade : TransactionType()
        object MarginPurchase : TransactionType()
        object ShortSale : TransactionType()
        object MoneyStock : TransactionType()
        object AgentMarginPurchase : TransactionType()
        object AgentShortSale : TransactionType()
    }

    // ROD：Rest Of the Day
    // IOC：Immediate-Or-Cancel
    // FOK：Fill-Or-Kill
    sealed class SubsistingType {
        object Rod : SubsistingType()
        object Ioc : SubsistingType()
        object Fok : SubsistingType()
    }
}
