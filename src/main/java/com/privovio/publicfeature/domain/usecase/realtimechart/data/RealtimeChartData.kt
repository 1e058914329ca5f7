package com.privovio.publicfeature.domain.usecase.realtimechart.data

import java.util.Calendar

/**
 * 即時走勢 usecase 資料
 *
 * @param index Chart 最左方為 0 ，右側依序遞增 1
 * @param date 資料對應時間
 * @param openPrice 起始價
 * @param highestPrice 最高價
 * @param lowestPrice 最低價
 * @param closingPrice 收盤價
 * @param intervalVolume 每一分鐘累計的成交量
 * @param averagePrice 成交均價
 * @param priceChanged 漲跌點數
 * @param priceQuoteChanged 漲跌%
 */
data class RealtimeChartData(
    val index: Int = -1,
    val date: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closingPrice: Double,
    val intervalVolume: Long,
    val averagePrice: Double?,
    val priceChanged: Double?,
    val priceQuoteChanged: Double?
)
