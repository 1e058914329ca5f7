package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data

/**
 * 商品的報價資料
 * @param closePrice 商品的收盤價格
 * @param priceChanged 商品的漲跌
 * @param priceQuoteChanged 商品的漲跌百分比
 */
data class TrendComparisonChartCommodityQuotationData(
    val closePrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null,
)
