package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week.data

import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

/**
 *
 * 週線圖子圖表Params
 *
 * [maCountList] K線圖的MA計算條數。
 *
 * [subChartTypes] 子圖表類型清單
 *
 */
data class StockWeekKLineAndSubChartsParams(
    val commodityId: String,
    val maCountList: List<Int>,
    val emaCountList: List<Int> = emptyList(),
    val costLineTypes: List<StockCostLineType> = emptyList(),
    val subChartTypes: List<KLineSubChartType>,
)
