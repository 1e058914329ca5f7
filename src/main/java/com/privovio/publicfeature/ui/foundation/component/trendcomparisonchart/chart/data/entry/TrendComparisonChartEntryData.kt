package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.entry

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import java.util.Calendar

/**
 * 走勢比較圖
 *
 * @property commodity 商品
 * @property date 日期
 * @property price 收盤價
 * @property priceChanged 漲跌
 * @property priceQuoteChanged 漲跌幅
 */
data class TrendComparisonChartEntryData(
    val commodity: AppCommodity,
    val date: Calendar,
    val price: Double?,
    val priceChanged: Double?,
    val priceQuoteChanged: Double?
)
