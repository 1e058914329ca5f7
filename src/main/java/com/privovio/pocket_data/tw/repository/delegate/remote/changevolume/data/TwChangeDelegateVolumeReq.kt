/*
 * Groups the fields for changing a delegate order's volume: account and identity strings, the
 * order id, trading options and the new volume as a BigDecimal. Each trading option is a sealed
 * class of singleton objects whose code holds the value for that option. Some codes are Int and
 * some are String, so each option must be read through its own code type.
 */
package com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data

import java.math.BigDecimal

/**
 * No nested type here has a lookup from code back to object, so callers must pick the singleton
 * directly.
 */
data class TwChangeDelegateVolumeReq(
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
    val volume: BigDecimal
) {

    sealed class DelegateState(val code: String) {
        object Reserve: DelegateState(code = "1")
        object InMarket: DelegateState(code = "2")
    }

    /**
     * Codes run 1 to 6, but the in-market odd lot is 6 rather than sitting next to the in-market
     * board lot at 1.
     */
    sealed class ApCode(val code: Int) {
        object InMarketBoardLot: ApCode(code = 1)
        object AfterMarketBoardLot: ApCode(code = 2)
        object AfterMarketOddLot: ApCode(code = 3)
        object EmergingBoardLot: ApCode(code = 4)
        object EmergingOddLot: ApCode(code = 5)
        object InMarketOddLot: ApCode(code = 6)
    }

    /**
     * Zero-based, so Buy is 0 and Sell is 1.
     */
    sealed class BuySellType(val code: Int) {
        object Buy: BuySellType(code = 0)
        object Sell: BuySellType(code = 1)
    }

    /**
     * Codes follow neither declaration order nor digits alone: DayTrade is "A" while
     * CreditDayTrade is "9".
     */
    sealed class TransactionType(val code: String) {
        object Money: TransactionType(code = "0")
        object AgentMarginPurchase: TransactionType(code = "1")
        object AgentShortSale: TransactionType(code = "2")
        object MarginPurchase: TransactionType(code = "3")
        object ShortSale: TransactionType(code = "4")
        object DayTrade: TransactionType(code = "A")
        object CreditDayTrade: TransactionType(code = "9")
    }

    /**
     * Codes run 0 to 4, with Limit at 0.
     */
    sealed class PriceType(val code: Int) {
        object Limit: PriceType(code = 0)
        object Unchanged: PriceType(code = 1)
        object LimitUp: PriceType(code = 2)
        object LimitDown: PriceType(code = 3)
        object Market: PriceType(code = 4)
    }

    /**
     * Single-letter string codes: Rod is "R", Ioc is "I" and Fok is "F".
     */
    sealed class SubsistingType(val code: String) {
        object Rod: SubsistingType(code = "R")
        object Ioc: SubsistingType(code = "I")
        object Fok: SubsistingType(code = "F")
    }
}
