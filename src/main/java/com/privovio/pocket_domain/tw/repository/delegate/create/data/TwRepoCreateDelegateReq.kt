/*
 * Carries the inputs for creating a delegate in one immutable value: string identifiers for
 * branch, account, seller and commodity, five choice fields, and the amounts. Each choice field is
 * a sealed class whose cases are singleton objects with no data, so a when over one is exhaustive
 * without an else branch.
 */
package com.privovio.pocket_domain.tw.repository.delegate.create.data

import java.math.BigDecimal

data class TwRepoCreateDelegateReq(
    val branchId: String,
    val account: String,
    val identityCard: String,
    val sellerNo: String,
    val commodityId: String,
    val apCode: ApCode,
    val priceType: PriceType,
    val buySellType: BuySellType,
    val subsistingType: SubsistingType,
    val transactionType: TransactionType,
    val price: BigDecimal?,
    val volume: BigDecimal
) {
    /**
     * Adding a case breaks every exhaustive when over ApCode until that case is handled.
     */
    sealed class ApCode {
        object EmergingBoardLot : ApCode()

        object EmergingOddLot : ApCode()

        object InMarketBoardLot : ApCode()

        object InMarketOddLot : ApCode()

        object AfterMarketBoardLot : ApCode()

        object AfterMarketOddLot : ApCode()
    }

    sealed class PriceType {
        object Unchanged : PriceType()
        object Market : PriceType()
        object Limit : PriceType()
        object LimitUp : PriceType()
        object LimitDown : PriceType()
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

    sealed class TransactionType {
        object Money : TransactionType()
        object ShortSale : TransactionType()
        object MarginPurchase : TransactionType()
        object AgentShortSale : TransactionType()
        object AgentMarginPurchase : TransactionType()
        object DayTrade : TransactionType()
    }
}
