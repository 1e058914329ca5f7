/*
 * Holds one realtime delegate record as an immutable value, with each coded field typed by a
 * nested sealed class whose cases are singleton objects. Nothing here computes or checks values,
 * so whoever builds a record decides whether its volume fields agree with each other.
 */
package com.privovio.pocket_domain.tw.repository.realtimereport.delegate.data

import java.math.BigDecimal

/**
 * As a data class, two records with equal fields compare equal and hash alike, and copy() derives
 * a changed record. Only the String and Boolean fields are required; prices, volumes and the coded
 * fields may be null, so readers must handle null for each.
 */
data class TwRepoRealtimeDelegateRes(
    val branchId: String,
    val account: String,
    val commodityId: String,
    val originalOrderDate: String,
    val originalOrderTime: String,
    val reserveId: String?,
    val delegatePrice: BigDecimal?,
    val originalDelegateVolume: BigDecimal?,
    val hasDealVolume: BigDecimal?,
    val hasCanceledVolume: BigDecimal?,
    val volumeAfterChange: BigDecimal?,
    val delegateState: DelegateState?,
    val delegateId: String?,
    val tradingMarket: TradingMarket?,
    val apCode: ApCode?,
    val priceType: PriceType?,
    val buySellType: BuySellType?,
    val transactionType: TransactionType?,
    val canCancel: Boolean,
    val subsistingType: SubsistingType?,
    val delegateActionType: DelegateActionType?,
    val emergingTransactionType: EmergingTransactionType?,
    val isDeleteByTDCC: Boolean,
    val volumeBeforeChange: BigDecimal?,
    val originalDelegateSource: String,
    val statusCode: String,
    val statusMessage: String,
    val commodityName: String
) {
    /**
     * A when over a sealed type needs no else branch once it lists every subclass, but a null
     * field still needs its own branch.
     */
    sealed class DelegateState {
        object Reserve : DelegateState()
        object InMarket : DelegateState()
    }

    /**
     * Adding a market object here makes existing when expressions over this type non-exhaustive,
     * so each of them must then add the new case.
     */
    sealed class TradingMarket {
        object Tse : TradingMarket()
        object Emerging : TradingMarket()
        object Otc : TradingMarket()
    }

    sealed class ApCode {
        object InMarketBoardLot : ApCode()
        object InMarketOddLot : ApCode()
        object EmergingBoardLot : ApCode()
        object EmergingOddLot : ApCode()
        object AfterMarketBoardLot : ApCode()
        object AfterMarketOddLot : ApCode()
    }

    sealed class PriceType {
        object Limit : PriceType()
        object Market : PriceType()
        object LimitUp : PriceType()
        object LimitDown : PriceType()
        object Unchanged : PriceType()
    }

    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class TransactionType {
        object MoneyStock : TransactionType()
        object MarginPurchase : TransactionType()
        object ShortSale : TransactionType()
        object DayTrade : TransactionType()
        object AgentMarginPurchase : TransactionType()
        object AgentShortSale : TransactionType()
    }

    sealed class SubsistingType {
        object Rod : SubsistingType()
        object Ioc : SubsistingType()
        object Fok : SubsistingType()
    }

    /**
     * The action kind is set by whoever builds the record, not derived from volumeBeforeChange or
     * volumeAfterChange.
     */
    sealed class DelegateActionType {
        object Create : DelegateActionType()
        object ChangePrice : DelegateActionType()
        object ChangeVolume : DelegateActionType()
        object Delete : DelegateActionType()
    }

    sealed class EmergingTransactionType {
        object Tick : EmergingTransactionType()
        object Balance : EmergingTransactionType()
    }
}
