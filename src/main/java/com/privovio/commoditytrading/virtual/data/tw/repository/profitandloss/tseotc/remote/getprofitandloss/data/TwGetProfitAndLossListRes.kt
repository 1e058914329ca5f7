/*
 * Models the Taiwan stock realized profit-and-loss list response as a list of records whose fields
 * are all nullable, plus two sealed types that turn integer codes into the buy/sell side and the
 * transaction category through a code lookup in each companion.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data

import java.math.BigDecimal

/**
 * 取得台股已實現Response
 *
 * @property gainAndLossList 報酬率查詢結果集合
 *
 */
data class TwGetProfitAndLossListRes(val gainAndLossList: List<TwRepoTseOtcProfitAndLoss>) {

    /**
     * Any field may be null, so callers must handle each one being absent; the side and category
     * arrive already decoded as sealed objects.
     */
    data class TwRepoTseOtcProfitAndLoss(
        val account: Long?,
        val boardLostSize: Long?,
        val buySellType: BuySellType?,
        val commodityAveragePrice: BigDecimal?,
        val bsCost: BigDecimal?,
        val commName: String?,
        val commkey: String?,
        val dealAveragePrice: BigDecimal?,
        val successDealVolume: Long?,
        val dealTotalCost: BigDecimal?,
        val incomeLoss: BigDecimal?,
        val ordDateTime: String?,
        val ordNo: Long?,
        val ratio: BigDecimal?,
        val transactionType: TransactionType?,
        val tradeName: String?
    )

    /**
     * 買賣別種類
     */
    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(66)

        object Sell : BuySellType(83)

        companion object {
            /**
             * Being a getter, this builds a fresh list on every access.
             */
            val all: List<BuySellType>
                get() = listOf(
                    Buy,
                    Sell
                )

            /**
             * Scans all for a matching code: valueOf(66) gives Buy, while an unknown code such as
             * 0 gives null.
             */
            fun valueOf(code: Int): BuySellType? {
                return all.firstOrNull { it.code == code }
            }
        }
    }

    /**
     * 交易類別
     */
    sealed class TransactionType(val code: Int) {
        object Money : TransactionType(1)

        object MarginPurchase : TransactionType(2)

        object ShortSale : TransactionType(3)

        companion object {
            val all: List<TransactionType>
                get() = listOf(
                    Money,
                    MarginPurchase,
                    ShortSale,
                )

            /**
             * Same lookup: valueOf(2) gives MarginPurchase; any code other than 1, 2 or 3 gives
             * null.
             */
            fun valueOf(code: Int): TransactionType? {
                return all.firstOrNull { it.code == code }
            }
        }
    }
}
