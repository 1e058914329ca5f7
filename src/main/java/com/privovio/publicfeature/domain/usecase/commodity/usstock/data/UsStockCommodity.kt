package com.privovio.publicfeature.domain.usecase.commodity.usstock.data

import java.math.BigDecimal
import java.util.Calendar

/**
 * 美股商品
 *
 * @property commodityId 字串	商品代號
 * @property commodityName 字串	商品名稱
 * @property tradeUnit 數字	交易單位
 * @property openTime 日期	開始開放交易時間
 * @property closeTime 日期	結束開放交易時間
 * @property type 數字	交易型別
 * @property advancedCategory 數字	進階類別
 * @property marketType 數字	市場型別
 * @property referencePrice 數字	參考價
 * @property tradeDate 日期	交易日
 */
data class UsStockCommodity(
    val commodityId: String,
    val commodityName: String,
    val tradeUnit: BigDecimal?,
    val openTime: Calendar?,
    val closeTime: Calendar?,
    val type: Int?,
    val advancedCategory: Int?,
    val marketType: Int?,
    val referencePrice: BigDecimal?,
    val tradeDate: Calendar?
)
