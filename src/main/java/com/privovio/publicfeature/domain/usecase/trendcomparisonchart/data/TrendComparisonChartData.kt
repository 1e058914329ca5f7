package com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data

import java.util.Calendar

/**
 * 歷史價格走勢比較圖
 *
 * @property date 日期
 * @property price 股價 (都有可能為 null)
 */
data class TrendComparisonChartData(
    val date: Calendar,
    val price: Double?
)
