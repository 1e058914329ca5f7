package com.privovio.publicfeature.futures.commodity

/**
 * 期貨商品資料
 *
 * @property commodityId 商品ID
 * @property name 商品名稱
 * @property referencePrice 商品參考價
 * @property tradeDate 交易日
 * @property openTimeMillis 開始交易時間（毫秒）
 * @property closeTimeMillis 結束交易時間（毫秒）
 * @property type 商品類型
 * @property marketType 市場別
 * @property tradeUnit 交易單位
 * @property advancedCategory 交易等級
 */
data class FuturesCommodity(
    val commodityId: String,
    val name: String,
    val referencePrice: Double,
    val tradeDate: Int,
    val openTimeMillis: Long,
    val closeTimeMillis: Long,
    val type: Int,
    val marketType: String,
    val tradeUnit: Int,
    val advancedCategory: Int,
)
