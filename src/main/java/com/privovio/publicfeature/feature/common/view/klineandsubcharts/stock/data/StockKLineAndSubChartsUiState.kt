/*
 * Holds the subchart types for the stock K-line view, defaulting to Volume then DayTrading.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType

data class StockKLineAndSubChartsUiState(
    val subChartTypes: List<KLineSubChartType> = listOf(
        KLineSubChartType.Volume,
        KLineSubChartType.DayTrading
    )
)
