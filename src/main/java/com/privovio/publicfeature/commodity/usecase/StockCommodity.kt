package com.privovio.publicfeature.commodity.usecase

/**
 * 商品基本資訊 of stock [stockId]; a price not known is NaN, a time not known 0.
 *
 * @property referencePrice 參考價 (昨收)
 * @property limitUp 漲停價
 * @property limitDown 跌停價
 * @property marketOpenTime 開盤時間 (millisecond)
 * @property marketCloseTime 收盤時間 (millisecond)
 */
data class StockCommodity(
    val stockId: String,
    val stockName: String = "",
    val referencePrice: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN,
    val marketOpenTime: Long = 0L,
    val marketCloseTime: Long = 0L
)
