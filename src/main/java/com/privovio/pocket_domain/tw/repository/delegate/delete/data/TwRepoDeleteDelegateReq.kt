/*
 * Holds one request as seven string identifiers plus five closed choices, each a sealed class
 * whose options are singleton objects, so callers can map every choice with an exhaustive when.
 */
package com.privovio.pocket_domain.tw.repository.delegate.delete.data

/**
 * As a data class, equals, hashCode and copy span all twelve fields, and the choice fields compare
 * by identity because each option is one object.
 */
data class TwRepoDeleteDelegateReq(
    val branchId: String,
    val account: String,
    val identityCard: String,
    val sellerNo: String,
    val commodityId: String,
    val delegateId: String,
    val validTradingDay: String,
    val apCode: ApCode,
    val buySellType: BuySellType,
    val subsistingType: SubsistingType,
    val transactionType: TransactionType,
    val priceType: PriceType
) {
    sealed class TransactionType {
        object Money : TransactionType()
        object ShortSale : TransactionType()
        object MarginPurchase : TransactionType()
        object DayTrade : TransactionType()
        object AgentShortSale : TransactionType()
        object AgentMarginPurchase : TransactionType()
    }

    /**
     * Six options, a BoardLot and an OddLot form for each of three prefixes.
     */
    sealed class ApCode {
        object InMarketBoardLot : ApCode()
        object InMarketOddLot : ApCode()
        object AfterMarketBoardLot : ApCode()
        object AfterMarketOddLot : ApCode()
        object EmergingBoardLot : ApCode()
        object EmergingOddLot : ApCode()
    }

    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class SubsistingType {
        object Rod : SubsistingType()
        object Ioc : SubsistingType()
        object Fok : SubsistingType()
    }

    /**
     * Adding an option here breaks exhaustive when expressions over PriceType until they handle
     * it.
     */
    sealed class PriceType {
        object Limit : PriceType()
        object Market : PriceType()
        object Unchanged : PriceType()
        object LimitUp : PriceType()
        object LimitDown : PriceType()
    }
}
