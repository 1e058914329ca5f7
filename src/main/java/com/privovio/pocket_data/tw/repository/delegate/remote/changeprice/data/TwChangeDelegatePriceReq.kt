/*
 * Describes a request to change a delegate's price. It names who places the request (branch,
 * account, identity card, seller), which commodity and delegate it targets, and how the delegate
 * trades. Each trading option is a sealed class of singleton objects that carries a fixed code, so
 * code that builds the outgoing call reads code rather than the object itself.
 */
package com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data

import java.math.BigDecimal

data class TwChangeDelegatePriceReq(
    val branchId: String,
    val account: String,
    val identityCard: String,
    val sellerNo: String,
    val commodityId: String,
    val delegateId: String,
    val validTradingDay: String,
    val apCode: ApCode,
    val buySellType: BuySellType,
    val transactionType: TransactionType,
    val priceType: PriceType,
    val subsistingType: SubsistingType,
    val price: BigDecimal?,
) {

    sealed class DelegateState(val code: String) {
        object Reserve : DelegateState(code = "1")
        object InMarket : DelegateState(code = "2")
    }

    /**
     * Codes run from 1 to 6, and InMarketOddLot takes 6 instead of sitting next to
     * InMarketBoardLot, so order in this list does not match code order.
     */
    sealed class ApCode(val code: Int) {
        object InMarketBoardLot : ApCode(1)
        object AfterMarketBoardLot : ApCode(2)
        object AfterMarketOddLot : ApCode(3)
        object EmergingBoardLot : ApCode(4)
        object EmergingOddLot : ApCode(5)
        object InMarketOddLot : ApCode(6)
    }

    /**
     * Buy is 0 and Sell is 1, held as an Int, unlike the String codes of TransactionType and
     * SubsistingType.
     */
    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(code = 0)
        object Sell : BuySellType(code = 1)
    }

    /**
     * Most codes are digits, but DayTrade uses "A", so the code has to stay a String.
     */
    sealed class TransactionType(val code: String) {
        object Money : TransactionType(code = "0")
        object DayTrade : TransactionType(code = "A")
        object ShortSale : TransactionType(code = "4")
        object MarginPurchase : TransactionType(code = "3")
        object AgentShortSale : TransactionType(code = "2")
        object AgentMarginPurchase : TransactionType(code = "1")
    }

    sealed class PriceType(val code: Int) {
        object Limit : PriceType(code = 0)
        object Unchanged : PriceType(code = 1)
        object LimitUp : PriceType(code = 2)
        object LimitDown : PriceType(code = 3)
        object Market : PriceType(code = 4)
    }

    sealed class SubsistingType(val code: String) {
        object Rod : SubsistingType(code = "R")
        object Ioc : SubsistingType(code = "I")
        object Fok : SubsistingType(code = "F")
    }
}
