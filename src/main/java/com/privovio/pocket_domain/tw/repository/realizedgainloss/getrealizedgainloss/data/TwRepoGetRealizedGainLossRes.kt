/*
 * Holds one branch and account's realized gain and loss: account-level totals, then per-commodity
 * entries that each carry their own deal details. Amounts are nullable BigDecimal, so an absent
 * figure stays null rather than becoming zero.
 */
package com.privovio.pocket_domain.tw.repository.realizedgainloss.getrealizedgainloss.data

import java.math.BigDecimal

data class TwRepoGetRealizedGainLossRes(
    val branchId: String,
    val account: String,
    val userName: String,
    val realizedGainLossAmount: BigDecimal?,
    val cost: BigDecimal?,
    val billingAmount: BigDecimal?,
    val ror: BigDecimal?,
    val realizedGainLossList: List<RealizedGainLoss>
) {

    /**
     * The cases are singleton objects in a sealed class, so a when over this type can cover every
     * case without an else branch.
     */
    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class TransactionType {
        object AgentMarginPurchase : TransactionType()
        object AgentShortSale : TransactionType()
        object CreditDayTrade : TransactionType()
        object DayTrade : TransactionType()
        object MarginPurchase : TransactionType()
        object MoneyStock : TransactionType()
        object ShortSale : TransactionType()
    }

    /**
     * Both transactionType and buySellType are nullable, so a caller must handle an entry whose
     * kind is absent.
     */
    data class RealizedGainLoss(
        val commodityId: String,
        val commodityName: String,
        val transactionType: TransactionType?,
        val buySellType: BuySellType?,
        val successDealVolume: BigDecimal?,
        val realizedGainLoss: BigDecimal?,
        val cost: BigDecimal?,
        val ror: BigDecimal?,
        val billingAmount: BigDecimal?,
        val details: List<Detail>
    ) {
        /**
         * successDealDate is a plain String, and nothing here parses or checks its format.
         */
        data class Detail(
            val successDealVolume: BigDecimal?,
            val successDealDate: String,
            val successDealPrice: BigDecimal?,
            val realizedGainLoss: BigDecimal?,
            val cost: BigDecimal?,
            val ror: BigDecimal?,
            val delegateBookId: String
        )
    }
}
