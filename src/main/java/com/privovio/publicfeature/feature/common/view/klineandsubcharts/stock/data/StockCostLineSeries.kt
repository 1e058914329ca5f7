/*
 * Holds one named series of chart entries for a stock cost line.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data

import com.github.mikephil.charting.data.Entry

data class StockCostLineSeries(
    val label: String,
    val entries: List<Entry>
)
