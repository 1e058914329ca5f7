/*
 * Holds everything a candlestick chart screen renders in one immutable value: the values for the
 * highlighted candle, candle and moving-average series, extra lines, x labels, price-monitor
 * conditions with their tap areas, the visible range and the scroll flags. Every property has a
 * default, so calling the constructor with no arguments gives an idle, empty chart. Any change
 * means building a new instance, usually with copy().
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart.data

import android.graphics.RectF
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor.PriceMonitorCondition
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry

/**
 * A null highlight or visible-range field means no value is set yet. The visible indices are
 * Float, so they can fall between whole x positions.
 */
data class KLineChartUiState(

    val workingState: WorkingState = WorkingState.Idle,
    val highlightXIndex: Float? = null,
    val highlightBoardOpeningPrice: Float? = null,
    val highlightBoardHighestPrice: Float? = null,
    val highlightBoardLowestPrice: Float? = null,
    val highlightBoardClosePrice: Float? = null,
    val highlightBoardPriceChanged: Float? = null,
    val highlightBoardPriceQuoteChanged: Float? = null,
    val highlightBoardMAs: List<HighlightBoardMA> = emptyList(),

    val candlesticks: List<CandleEntry> = emptyList(),

    val maLists: List<List<Entry>> = emptyList(),
    val maCountList: List<Int> = emptyList(),
    val maLabels: List<String> = emptyList(),

    val extraLines: List<ExtraLine> = emptyList(),

    val xLabelList: List<KLineChartXLabel> = emptyList(),

    val priceMonitorConditionList: List<PriceMonitorCondition> = emptyList(),
    val priceMonitorClickableAreaMap: Map<Double, List<RectF>> = emptyMap(),

    val isInitializedRange: Boolean = false,
    val visibleStartIndex: Float? = null,
    val visibleEndIndex: Float? = null,
    val visibleYMax: Float? = null,
    val visibleYMin: Float? = null,

    val scrollable: Boolean = true,
    val isScrolling: Boolean = false,
    val isHighlightLineVisible: Boolean = true,
) {

    /**
     * Either value may be null, so code reading the board must handle each one being missing.
     */
    data class HighlightBoardMA(
        val ma: Float?,
        val yesterdayMA: Float?,
    )

    /**
     * Describes one additional series with its own label and an Int color.
     */
    data class ExtraLine(
        val label: String,
        val color: Int,
        val entries: List<Entry>,
    )

}
