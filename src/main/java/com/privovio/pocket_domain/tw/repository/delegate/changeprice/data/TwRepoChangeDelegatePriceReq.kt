/*
 * Describes a request to change the price of an existing delegate. It holds plain string
 * identifiers for branch, account, identity card, seller, commodity and delegate, plus closed sets
 * of trading options modelled as sealed classes of singleton objects. Nothing runs on construction
 * to validate it, so any string, including an empty one, is accepted.
 */
package com.privovio.pocket_domain.tw.repository.delegate.changeprice.data

import java.math.BigDecimal

data class TwRepoChangeDelegatePriceReq(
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
    val priceType: PriceType,
    val price: BigDecimal?
) {
    /**
     * Every option here is a sealed set of objects, so any exhaustive when over one of them must
     * be updated if a case is added.
     */
    sealed class ApCode {
        object AfterMarketBoardLot : ApCode()

        object AfterMarketOddLot : ApCode()

        object EmergingBoardLot : ApCode()

        object EmergingOddLot : ApCode()

        object InMarketBoardLot : ApCode()

        object InMarketOddLot : ApCode()
    }

    sealed class BuySellType {
        object Buy : BuySellType()

        object Sell : BuySellType()
    }

    sealed class SubsistingType {
        object Fok : SubsistingType()

        object Ioc : SubsistingType()

        object Rod : SubsistingType()
    }

    sealed class TransactionType {
        object AgentMarginPurchase : TransactionType()

        object AgentShortSale : TransactionType()

        object Money : TransactionType()

        object MarginPurchase : TransactionType()

        object ShortSale : TransactionType()

        object DayTrade : TransactionType()
    }

    /**
     * The price field stays nullable, and nothing in this class ties a null price to a particular
     * price type.
     */
    sealed class PriceType {
        /**
         * 限價
         */
        object Limit : PriceType()

        /**
         * 平盤價
         */
        object Unchanged : PriceType()

        /**
         * 跌一級
         */
        object LimitDown : PriceType()

        /**
         * 漲一級
         */
        object LimitUp : PriceType()

        /**
         * 市價
         */
        object Market : PriceType()
    }
}
