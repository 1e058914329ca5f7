/*
 * Extends the library bar data set with the label and price-line properties declared by
 * HighlightLabel and PriceLine, and gives each one a default value. Callers build it from bar
 * entries and a label, then change the public properties before handing it to a chart. The class
 * keeps no other state.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset

import android.graphics.Color
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.priceline.PriceLine
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * Define custom bar data set to add some feature
 */
class BarDataSetV2(yVals: List<BarEntry>, label: String) :
    BarDataSet(yVals, label), HighlightLabel, PriceLine {

    init {
        // Turns off the library's highlighting for this set by default, so bars are not
        // highlighted until a caller turns it back on.
        mHighlightEnabled = false
    }

    /**
     * Every draw flag in this class starts false, so callers switch on only the labels and lines
     * they want.
     */
    override var isDrawLabel: Boolean = false
    override var isDrawXAxisLabel: Boolean = false
    override var xLabelTextColor: Int = Color.WHITE
    override var xLabelTextSize: Float = 11f
    override var xLabelOffsetInDP: Int = 6
    override var xLabelBackgroundColor: Int = Color.BLACK

    override var isDrawAxisLeftLabel: Boolean = false
    override var leftLabelTextColor: Int = Color.WHITE
    override var leftLabelTextSize: Float = 11f
    override var leftLabelBackgroundColor: Int = Color.BLACK
    override var isDrawAxisRightLabel: Boolean = false
    override var rightLabelTextColor: Int = Color.WHITE
    override var rightLabelTextSize: Float = 11f
    override var rightLabelBackgroundColor: Int = Color.BLACK

    override var isDrawVerticalPriceLine: Boolean = false
    override var isDrawHorizontalPriceLine: Boolean = false
    /**
     * Only the line width goes through dpToPx; the corner radius and paddings below stay plain
     * floats.
     */
    override var priceLineWidth: Float = 1f.dpToPx()
    override var labelBackgroundCornerRadius: Float = 12f
    override var labelBackgroundPaddingVertical: Float = 4f
    override var labelBackgroundPaddingHorizontal: Float = 6f

    /**
     * The cast to Entry picks the inherited overload, which returns the entry's position in the
     * list or -1, rather than calling this same BarEntry signature again.
     */
    override fun getEntryIndex(e: BarEntry): Int {
        return super.getEntryIndex(e as Entry)
    }
}
