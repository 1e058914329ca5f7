/*
 * Holds today's delegate orders as plain immutable data, with no logic of its own. The outer class
 * wraps a list of DelegateOrder records. Each record's category fields refer to the nested sealed
 * classes, prices and volumes are BigDecimal, and dates, times and codes stay as raw strings.
 * Every category field is nullable, so code reading an order must handle a missing category as
 * well as the known objects.
 */
package com.privovio.pocket_domain.tw.repository.delegate.today.data

import java.math.BigDecimal

/**
 * An empty delegateOrders list is valid here, since nothing in this class requires at least one
 * order.
 */
data class TwRepoGetTodayDelegateRes(
    val delegateOrders: List<DelegateOrder>,
) {
    /**
     * The generated equals compares every field, and BigDecimal equals also compares scale, so a
     * price of 1.0 and one of 1.00 make two otherwise identical records unequal.
     */
    data class DelegateOrder(
        val commodityId: String,
        val commodityName: String,
        val tradingMarket: TradingMarket?,

        val apCode: ApCode?,
        val originalWorkDateDate: String,
        val originalOrderDate: String,
        val originalOrderTime: String,
        val delegateState: DelegateState?,
        val delegateId: String,
        val reserveId: String,
        val buySellType: BuySellType?,
        val priceType: PriceType?,
        val transactionType: TransactionType?,

        val delegatePrice: BigDecimal,
        val originalDelegateVolume: BigDecimal,
        val hasDealVolume: BigDecimal,
        val hasCanceledVolume: BigDecimal,
        val canCancel: Boolean,
        val subsistingType: SubsistingType?,
        val dealAveragePrice: BigDecimal,
        val changeTime: String,
        val codeTDCC: String,
        val messageTDCC: String,
        val originalDelegateSource: String,
        val delegateSource: String,
    )

    /**
     * Each case is a singleton object, so a when over TradingMarket can be exhaustive without an
     * else branch, and cases compare by identity.
     */
    sealed class TradingMarket {
        object Tse : TradingMarket()
        object Otc : TradingMarket()
        object Emerging : TradingMarket()
    }

    sealed class ApCode {
        object InMarketOddLot : ApCode()
        object InMarketBoardLot : ApCode()
        object AfterMarketOddLot : ApCode()
        object AfterMarketBoardLot : ApCode()
        object EmergingOddLot : ApCode()
        object EmergingBoardLot : ApCode()
    }

    sealed class DelegateState {
        object InMarket : DelegateState()
        object Reserve : DelegateState()
    }

    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class PriceType {
        object LimitUp : PriceType()
        object LimitDown : PriceType()
        object Limit : PriceType()
        object Market : PriceType()
        object Unchanged : PriceType()
    }

    sealed class TransactionType {
        object MoneyStock : TransactionType()
        object AgentMarginPurchase : TransactionType()
        object AgentShortSale : TransactionType()
        object MarginPurchase : TransactionType()
        object ShortSale : TransactionType()
        object DayTrade : TransactionType()
    }

    /**
     * As in the other sealed hierarchies here, these cases carry no data. Absence is expressed
     * only through the nullable subsistingType field.
     */
    sealed class SubsistingType {
        object Ioc : SubsistingType()
        object Rod : SubsistingType()
        object Fok : SubsistingType()
    }
}
