package com.privovio.publicfeature.futures.nightcandlestick

/**
 *  夜間期貨 K 線
 *
 * @property commodityId 商品 ID
 * @property index K 線 index
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closePrice 收盤價
 * @property quoteChanged 漲跌
 * @property averagePrice 均價
 * @property timeMillis 時間 (ms)
 * @property totalVolume 總成交量
 * @property intervalTotalVolume 時間區間成交量
 * @property totalPrice 總成交金額
 * @property intervalTotalPrice 時間區間成交金額
 */
data class FuturesNightCandlestick(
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
