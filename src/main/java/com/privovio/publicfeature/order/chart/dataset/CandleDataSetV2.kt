/*
 * Candlestick data set that also holds highlight-label, moving-average deduction and focus max/min
 * settings, exposed through HighlightLabel, CandleMADeduction and FocusMaxMin. Each isDraw flag
 * starts false, so a new set draws only the inherited candles until callers enable a feature.
 * Label defaults match the other V2 data sets: 11 text, opaque white on opaque black.
 */
package com.privovio.publicfeature.order.chart.dataset

import com.privovio.publicfeature.order.chart.dataset.focusmaxmin.FocusMaxMin
import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.order.chart.dataset.madeduction.CandleMADeduction
import com.privovio.publicfeature.order.chart.dataset.madeduction.MADeduction
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry

/**
 * K線
 * */
internal class CandleDataSetV2(yVals: List<CandleEntry>, label: String) : CandleDataSet(yVals, label), HighlightLabel, CandleMADeduction, FocusMaxMin {

    override var isDrawAxisLeftLabel: Boolean = false
    override var isDrawAxisRightLabel: Boolean = false
    override var isDrawXAxisLabel: Boolean = false
    override var isDrawMADeductions: Boolean = false
    /**
     * Starts as an empty mutable list owned by this instance; because the property is a var,
     * callers may add to it in place or swap in another list.
     */
    override var maDeductions: MutableList<MADeduction> = mutableListOf()
    override var isDrawFocus = false
    override var isDrawFocusMin = false
    override var isDrawFocusMax = false
    override var focusTextSize: Float = 11f
    /**
     * Both focus colors default to -0x1, opaque white, and are drawn at focusTextSize.
     */
    override var focusMinTextColor = -0x1
    override var focusMaxTextColor = -0x1

    override var isDrawLabel = false
    override var xLabelTextColor = -0x1
    override var xLabelTextSize = 11f
    override var xLabelBackgroundColor = -0x1000000

    override var leftLabelTextColor = -0x1
    override var leftLabelTextSize = 11f
    override var leftLabelBackgroundColor = -0x1000000

    override var rightLabelTextColor = -0x1
    override var rightLabelTextSize = 11f
    override var rightLabelBackgroundColor = -0x1000000

    override fun getEntryIndex(e: CandleEntry?): Int {
        // 轉成Entry以呼叫DataSet的實作
        return super.getEntryIndex(e as Entry?)
    }
}
