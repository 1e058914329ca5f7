/*
 * Groups a commodity id with the sub-chart types to show into one immutable value.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day.data

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

/**
 * Equality compares both fields, and the list order counts.
 */
data class StockDayKLineSubChartsParams(
    val commodityId: String,
    val subChartTypes: List<KLineSubChartType>
)
