package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.week.data

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

/**
 * Two instances are equal only when the id and the types match in the same order.
 */
data class StockWeekKLineSubChartsParams(
    val commodityId: String,
    val subChartTypes: List<KLineSubChartType>
)
