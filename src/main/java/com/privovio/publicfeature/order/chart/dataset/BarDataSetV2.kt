/*
 * Bar data set that also holds the highlight-label and price-line settings exposed through
 * HighlightLabel and PriceLine. Every axis label, price line and label flag starts false. Label
 * text is 11 with -0x1 (0xFFFFFFFF, opaque white) on -0x1000000 (opaque black).
 */
package com.privovio.publicfeature.order.chart.dataset

import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.order.chart.dataset.priceline.PriceLine
import com.privovio.publicfeature.order.ext.dpToPx
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 柱狀圖
 */
internal class BarDataSetV2(yVals: List<BarEntry>, label: String) :
    BarDataSet(yVals, label), HighlightLabel, PriceLine {

    override var isDrawAxisLeftLabel: Boolean = false
    override var isDrawAxisRightLabel: Boolean = false
    override var isDrawXAxisLabel: Boolean = false
    override var isDrawVerticalPriceLine: Boolean = false
    override var isDrawHorizontalPriceLine: Boolean = false
    override var isDrawLabel: Boolean = false

    override var xLabelTextColor: Int = -0x1
    override var xLabelTextSize: Float = 11f
    override var xLabelBackgroundColor: Int = -0x1000000

    override var leftLabelTextColor: Int = -0x1
    override var leftLabelTextSize: Float = 11f
    override var leftLabelBackgroundColor: Int = -0x1000000

    override var rightLabelTextColor: Int = -0x1
    override var rightLabelTextSize: Float = 11f
    override var rightLabelBackgroundColor: Int = -0x1000000

    /**
     * 1f is passed through dpToPx rather than being used as a raw pixel width.
     */
    override var priceLineWidth = 1f.dpToPx()

    init {
        // Highlighting starts off for bar sets, unlike the other flags, which come from the
        // interfaces; a caller must turn it on to get highlights from this set.
        isHighlightEnabled = false
    }

    override fun getEntryIndex(e: BarEntry?): Int {
        // 轉成Entry以呼叫DataSet的實作
        return super.getEntryIndex(e as Entry?)
    }
}
