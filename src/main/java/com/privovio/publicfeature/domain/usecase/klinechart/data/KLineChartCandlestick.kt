package com.privovio.publicfeature.domain.usecase.klinechart.data

import java.util.Calendar

/**
 * 統一 K 線圖中蠟燭圖的資料
 *
 * @property date 此筆蠟燭圖的時間
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 * @property priceChanged 股價與前一日收盤價的差
 * @property priceQuoteChanged 股價與前一日收盤價的變化率(%)
 * @property totalVolume 總成交量
 */
data class KLineChartCandlestick(
    val date: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closingPrice: Double,
    val priceChanged: Double,
    val priceQuoteChanged: Double,
    val totalVolume: Long
)
