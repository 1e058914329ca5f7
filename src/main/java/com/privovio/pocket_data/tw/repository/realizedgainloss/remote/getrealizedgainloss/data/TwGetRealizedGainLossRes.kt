/*
 * Models a realized gain/loss response as a top-level record with account fields and summary
 * amounts. That record holds a list of per-commodity entries, and each entry holds a list of
 * per-deal details. Transaction and buy/sell kinds are sealed types that carry codes. Their
 * companions map a raw code back to an object by linear search over getAll, returning null for an
 * unknown code.
 */
package com.privovio.pocket_data.tw.repository.realizedgainloss.remote.getrealizedgainloss.data

import java.math.BigDecimal

data class TwGetRealizedGainLossRes(
    val sequenceNo: Int,
    val branchId: String,
    val account: String,
    val userName: String,
    val realizedGainLossAmount: BigDecimal?,
    val cost: BigDecimal?,
    val billingAmount: BigDecimal?,
    val ror: BigDecimal?,
    val realizedGainLossList: List<RealizedGainLoss>
) {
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

    /**
     * Codes are strings that mix digits and a letter, so lookups match the exact text:
     * valueOf("A") gives MoneyStockDayTrade, while valueOf("a") gives null.
     */
    sealed class TransactionType(
        val code: String
    ) {
        object MoneyStock : TransactionType(code = "0")
        object AgentMarginPurchase : TransactionType(code = "1")
        object AgentShortSale : TransactionType(code = "2")
        object MarginPurchase : TransactionType(code = "3")
        object ShortSale : TransactionType(code = "4")
        object CreditDayTrade : TransactionType(code = "9")
        object MoneyStockDayTrade : TransactionType(code = "A")

        companion object {
            /**
             * A new list is built on each call, and any new subtype must be added here or valueOf
             * will never return it.
             */
            fun getAll(): List<TransactionType> {
                return listOf(
                    MoneyStock,
                    AgentMarginPurchase,
                    AgentShortSale,
                    MarginPurchase,
                    ShortSale,
                    CreditDayTrade,
                    MoneyStockDayTrade
                )
            }

            fun valueOf(code: String): TransactionType? {
                return getAll().find { it.code == code }
            }
        }
    }

    sealed class BuySellType(
        val code: Int
    ) {
        object Buy : BuySellType(code = 0)
        object Sell : BuySellType(code = 1)

        companion object {
            fun getAll(): List<BuySellType> {
                return listOf(
                    Buy,
                    Sell
                )
            }

            /**
             * Codes are integers, so valueOf(1) gives Sell, and any value other than 0 or 1 gives
             * null.
             */
            fun valueOf(code: Int): BuySellType? {
                return getAll().find { it.code == code }
            }
        }
    }
}
