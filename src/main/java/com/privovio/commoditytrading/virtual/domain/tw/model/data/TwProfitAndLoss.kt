package com.privovio.commoditytrading.virtual.domain.tw.model.data

import java.math.BigDecimal

/**
 * 平倉損益
 *
 * @property account 帳號
 * @property boardLostSize 未平倉股數
 * @property buySellType 買賣別
 * @property commodityAveragePrice 商品委託均價
 * @property bsCost 損益金
 * @property commodityName 商品名稱
 * @property commodityId 商品代碼
 * @property dealAveragePrice 成交均價
 * @property successDealVolume 成交股數
 * @property dealTotalCost 成交總金額
 * @property incomeLoss 平倉損益
 * @property ordDateTime 委託時間
 * @property ordNo 委託書號
 * @property ratio 未實現損益 %
 * @property transactionType 交易別
 * @property tradeName 交易名稱
 */
data class TwProfitAndLoss(
    val account: Long?,
    val boardLostSize: Long?,
    val buySellType: TwBuySellType?,
    val commodityAveragePrice: BigDecimal?,
    val bsCost: BigDecimal?,
    val commodityName: String?,
    val commodityId: String?,
    val dealAveragePrice: BigDecimal?,
    val successDealVolume: Long?,
    val dealTotalCost: BigDecimal?,
    val incomeLoss: BigDecimal?,
    val ordDateTime: String?,
    val ordNo: Long?,
    val ratio: BigDecimal?,
    val transactionType: TwTransactionType?,
    val tradeName: String?
)
