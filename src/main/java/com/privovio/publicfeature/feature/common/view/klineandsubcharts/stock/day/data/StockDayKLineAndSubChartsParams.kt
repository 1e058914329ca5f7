package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day.data

import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

/**
 * @property commodityId 商品代碼
 * @property subChartTypes 子圖類型，依顯示順序排列
 * @property costLineTypes 成本線類型
 */
data class StockDayKLineAndSubChartsParams(
    val commodityId: String,
    val maCountList: List<Int>,
    val emaCountList: List<Int> = emptyList(),
    val costLineTypes: List<StockCostLineType> = emptyList(),
    val subChartTypes: List<KLineSubChartType>
)
