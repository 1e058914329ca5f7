/*
 * Turns a snapshot of the chart's highlight position and its three entry lists into price
 * quotations for the major commodity and both comparisons. map picks one x value and passes it to
 * createHighlightData for each list, so all three quotations describe the same point on the x
 * axis.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartHighlightData
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.entry.TrendComparisonChartEntryData
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData
import com.github.mikephil.charting.data.Entry

internal object CommodityHighlightDataMapper {

    suspend fun map(
        data: TrendComparisonChartWithPeriodModel.TrendComparisonChartHighlightPreData
    ): TrendComparisonChartWithPeriodModel.TrendComparisonChartCommodityHighlightData {
        // With no major entries there is no x to fall back on, so the shared empty constant is
        // returned instead of null quotations.
        return if (data.majorCommodityEntryList.isEmpty()) {
            TrendComparisonChartWithPeriodModel.EMPTY_COMMODITY_HIGHLIGHT_DATA
        } else {
            // With no highlight set, the last major entry's x is used; for major x values 0, 1, 2
            // and a null index this gives 2.
            val highlightX =
                data.highlightXIndex ?: data.majorCommodityEntryList.last().x
            TrendComparisonChartWithPeriodModel.TrendComparisonChartCommodityHighlightData(
                majorCommodityData = createHighlightData(
                    entryList = data.majorCommodityEntryList,
                    xValue = highlightX
                ),
                firstComparisonData = createHighlightData(
                    entryList = data.firstComparisonEntryList,
                    xValue = highlightX
                ),
                secondComparisonData = createHighlightData(
                    entryList = data.secondComparisonEntryList,
                    xValue = highlightX
                )
            )
        }
    }

    private fun createHighlightData(
        entryList: List<Entry>,
        xValue: Float
    ): TrendComparisonChartHighlightData {
        // Matching uses exact float equality and takes the first hit. A missing match or data of
        // another type leaves all three quotation values null, so a list without the highlighted x
        // still yields a highlight object.
        val entryData = entryList.firstOrNull { it.x == xValue }?.data as? TrendComparisonChartEntryData
        return TrendComparisonChartHighlightData(
            quotationData = TrendComparisonChartCommodityQuotationData(
                entryData?.price,
                entryData?.priceChanged,
                entryData?.priceQuoteChanged
            )
        )
    }
}
