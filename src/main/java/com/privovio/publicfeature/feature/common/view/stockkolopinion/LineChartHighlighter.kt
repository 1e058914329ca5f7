/*
 * Turns a touch point on a LineChartV2 into a highlight only when the touched entry's payload is a
 * StockKolTrendEntry with a known sentiment, reporting that entry through onHighlightSelected
 * before returning the highlight; any other touch yields no highlight.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.chart.LineChartV2
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.ChartHighlighter
import com.github.mikephil.charting.highlight.Highlight

internal class LineChartHighlighter(
    private val lineChart: LineChartV2,
    private val onHighlightSelected: (highlightData: StockKolTrendEntry) -> Unit
) : ChartHighlighter<LineChart>(lineChart) {

    override fun getHighlight(x: Float, y: Float): Highlight? {
        // This runs on every lookup, even ones that end with no highlight, so parent views stop
        // intercepting the gesture while the chart is being touched.
        lineChart.requestDisallowInterceptTouchEvent(true)
        val highlight = super.getHighlight(x, y) ?: return null
        // A payload of another type becomes null through the safe cast and falls through to return
        // null.
        val selectedData = (lineChart.data as LineData)
            .getDataSetByIndex(highlight.dataSetIndex)
            .getEntryForXValue(highlight.x, highlight.y)
            .data as? StockKolTrendEntry

        // Only entries with a known sentiment can be highlighted
        if (selectedData?.sentimentType != null &&
            selectedData.sentimentType != StockKolSentimentType.Unknown
        ) {
            onHighlightSelected(selectedData)
            return highlight
        }
        return null
    }
}
