/*
 * Immutable value grouping a commodity id with count and type lists for one chart setup.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month.data

import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

/**
 * Only emaCountList and costLineTypes default to empty lists; callers must pass the other three.
 */
data class StockMonthKLineAndSubChartsParams(
    val commodityId: String,
    val maCountList: List<Int>,
    val emaCountList: List<Int> = emptyList(),
    val costLineTypes: List<StockCostLineType> = emptyList(),
    val subChartTypes: List<KLineSubChartType>
)
