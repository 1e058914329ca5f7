package com.privovio.publicfeature.futures.candlestick

/**
 * 期貨線圖物件
 *
 * @param commodityId 商品識別代號
 * @param index 序列號
 * @param openPrice 開盤價
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closePrice 收盤價
 * @param quoteChanged 當天漲跌幅
 * @param averagePrice 平均價
 * @param timeMillis 資訊時間/毫秒
 * @param totalVolume 總量
 * @param intervalTotalVolume 區間累積總量
 * @param totalPrice 流動量
 * @param intervalTotalPrice 區間累積總價(成交量*成交價)
 */
data class FuturesCandlestick(
    val commodityId: String,
    val index: Int,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closePrice: Double,
    val quoteChanged: Double,
    val averagePrice: Double,
    val timeMillis: Long,
    val totalVolume: Long,
    val intervalTotalVolume: Long,
    val totalPrice: Long,
    val intervalTotalPrice: Double
)
