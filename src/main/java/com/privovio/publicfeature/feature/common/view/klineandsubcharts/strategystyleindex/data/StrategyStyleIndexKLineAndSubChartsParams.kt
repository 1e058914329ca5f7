/*
 * Bundles the same three inputs that the strategy-style-index init call takes into one value, with
 * data-class equality and copy.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex.data

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

data class StrategyStyleIndexKLineAndSubChartsParams(
    val commodityId: String,
    val maCountList: List<Int>,
    val subChartTypes: List<KLineSubChartType>
)
