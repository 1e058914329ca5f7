/*
 * Holds one order's profit-and-loss figures, with prices, costs and ratios as BigDecimal to avoid
 * binary rounding; every field is nullable, so an absent value stays null rather than defaulting
 * to zero.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.data

import java.math.BigDecimal

data class TwRepoTseOtcProfitAndLoss(
    val account: Long?,
    val boardLostSize: Long?,//掛單量
    val buySellType: BuySellType?,//買賣別
    val commodityAveragePrice: BigDecimal?,//商品均價
    val bsCost: BigDecimal?,//買賣成交成本
    val commName: String?,//商品名稱
    val commkey: String?,//股票代號
    val dealAveragePrice: BigDecimal?,//成交均價
    val successDealVolume: Long?,//成交量
    val dealTotalCost: BigDecimal?,//成交成本
    val incomeLoss: BigDecimal?,//損益
    val ordDateTime: String?,//委託時間
    val ordNo: Long?,//委託單號
    val ratio: BigDecimal?,//損益率
    val transactionType: TransactionType?,//交易別
    val tradeName: String?//盤別
) {

    /**
     * The only cases are the Buy and Sell singletons, so a when over a non-null value needs no
     * else branch.
     */
    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell: BuySellType()
    }

    /**
     * Three singleton cases, compared by identity; adding one breaks any exhaustive when.
     */
    sealed class TransactionType {
        object Money : TransactionType()
        object MarginPurchase: TransactionType()
        object ShortSale: TransactionType()
    }
}
