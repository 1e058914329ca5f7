/*
 * Value type pairing a commodity id with a list of K-line sub-chart types, compared field by field
 * as a data class.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.strategystyleindex.data

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

data class StrategyStyleIndexKLineSubChartsParams(
    val commodityId: String,
    val subChartTypes: List<KLineSubChartType>
)
