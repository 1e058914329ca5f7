/*
 * Models a response listing deals completed today: a wrapper holding a list of deal records, plus
 * sealed sets of singleton values for each record's categorical fields. Those fields are nullable,
 * so a record may carry none of them, while amounts use BigDecimal to keep exact decimal values.
 */
package com.privovio.pocket_domain.tw.repository.successdeal.today.data

import java.math.BigDecimal

/**
 * An empty list means no deals; equality compares the list element by element.
 */
data class TwRepoGetTodaySuccessDealRes(
    val successDealOrders: List<SuccessDealOrder>
) {
    /**
     * Price and volume are required but totalAmount may be null; dealTime and dealDate stay
     * unparsed strings here.
     */
    data class SuccessDealOrder(
        val commodityId: String,
        val commodityName: String,
        val tradingMarket: TradingMarket?,
        val apCode: ApCode?,
        val buySellType: BuySellType?,
        val price: BigDecimal,
        val volume: BigDecimal,
        val dealTime: String,
        val delegateId: String,
        val delegateState: DelegateState?,
        val transactionType: TransactionType?,
        val subsistingType: SubsistingType?,
        val totalAmount: BigDecimal?,
        val originalDelegateSource: String,
        val dealDate: String
    )

    /**
     * Cases are singleton objects, so a when over this sealed type can be exhaustive without an
     * else branch.
     */
    sealed class TradingMarket {
        object Otc : TradingMarket()
        object Emerging : TradingMarket()
        object Tse : TradingMarket()
    }

    sealed class ApCode {
        object InMarketOddLot : ApCode()
        object InMarketBoardLot : ApCode()
        object EmergingOddLot : ApCode()
        object EmergingBoardLot : ApCode()
        object AfterMarketOddLot : ApCode()
        object AfterMarketBoardLot : ApCode()
    }

    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class DelegateState {
        object InMarket : DelegateState()
        object Reserve : DelegateState()
    }

    sealed class PriceType {
        object Limit : PriceType()
        object LimitDown : PriceType()
        object LimitUp : PriceType()
        object Market : PriceType()
        object Unchanged : PriceType()
    }

    sealed class TransactionType {
        object ShortSale : TransactionType()
        object DayTrade : TransactionType()
        object MarginPurchase : TransactionType()
        object AgentMarginPurchase : TransactionType()
        object AgentShortSale : TransactionType()
        object MoneyStock : TransactionType()
    }

    sealed class SubsistingType {
        object Rod : SubsistingType()
        object Ioc : SubsistingType()
        object Fok : SubsistingType()
    }
}
