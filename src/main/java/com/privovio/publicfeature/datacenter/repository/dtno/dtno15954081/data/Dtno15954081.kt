package com.privovio.publicfeature.datacenter.repository.dtno.dtno15954081.data

import java.util.Calendar

/**
 * 收盤資料[15954081]
 *
 * @property stockId
 * @property stockName
 * @property date 日期
 * @property closePrice 收盤價格
 * @property priceChanged 價格漲跌
 * @property priceChangedPercentage 價格變動百分比
 */
data class Dtno15954081(
    val stockId: String,
    val stockName: String,
    val date: Calendar,
    val closePrice: Double,
    val priceChanged: Double,
    val priceChangedPercentage: Double
)
