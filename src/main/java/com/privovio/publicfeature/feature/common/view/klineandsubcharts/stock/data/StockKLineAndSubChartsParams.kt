/*
 * Bundles a stock chart's commodity id and moving-average periods; EMA periods and cost line types
 * default to empty lists.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data

import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType

data class StockKLineAndSubChartsParams(
    val commodityId: String,
    val maCountList: List<Int>,
    val emaCountList: List<Int> = emptyList(),
    val costLineTypes: List<StockCostLineType> = emptyList()
)
