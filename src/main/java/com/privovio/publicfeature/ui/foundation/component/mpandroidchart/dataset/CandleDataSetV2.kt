/*
 * Extends the library candle data set with default values for the properties declared by
 * HighlightLabel, CandleMADeduction and FocusMaxMin. Callers build it from candle entries and a
 * label, then change the public properties before handing it to a chart. Unlike the bar set, it
 * leaves the library's highlight setting as it is and has no price-line properties.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset

import android.graphics.Color
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.FocusMaxMin
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.madeduction.CandleMADeduction
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.madeduction.MADeduction
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry

/**
 * CandleDataSet Improve version
 */
class CandleDataSetV2 (yVals: List<CandleEntry>, label: String) :
    CandleDataSet(yVals, label), HighlightLabel, CandleMADeduction, FocusMaxMin {

    /**
     * The cast to Entry selects the inherited overload, which looks the entry up in the list and
     * returns -1 when it is absent, instead of recursing into this signature.
     */
    override fun getEntryIndex(e: CandleEntry): Int {
        return super.getEntryIndex(e as Entry)
    }

    override var xLabelTextColor: Int = Color.WHITE
    override var xLabelTextSize: Float = 11f
    /**
     * A zero offset here, where the bar set defaults to 6.
     */
    override var xLabelOffsetInDP: Int = 0
    override var xLabelBackgroundColor: Int = Color.BLACK
    override var leftLabelTextColor: Int = Color.WHITE
    override var leftLabelTextSize: Float = 11f
    override var leftLabelBackgroundColor: Int = Color.BLACK
    override var rightLabelTextColor: Int = Color.WHITE
    override var rightLabelTextSize: Float = 11f
    override var rightLabelBackgroundColor: Int = Color.BLACK

    /**
     * All four label flags start false, so no label is enabled until a caller sets one.
     */
    override var isDrawLabel: Boolean = false
    override var isDrawXAxisLabel: Boolean = false
    override var isDrawAxisLeftLabel: Boolean = false
    override var isDrawAxisRightLabel: Boolean = false

    override var isDrawMADeductions: Boolean = false
    /**
     * Starts as an empty read-only list, so callers assign a whole new list rather than adding to
     * it.
     */
    override var maDeductions: List<MADeduction> = listOf()

    override var isDrawFocus: Boolean = false
    /**
     * Each property constructs its own FocusMaxMinSetting, so changing the min setting never
     * alters the max setting or another data set's settings.
     */
    override var focusMinSetting: FocusMaxMinSetting = FocusMaxMinSetting()
    override var focusMaxSetting: FocusMaxMinSetting = FocusMaxMinSetting()

    /**
     * Square corners and tighter padding than the bar set's 12, 4 and 6.
     */
    override var labelBackgroundCornerRadius: Float = 0f
    override var labelBackgroundPaddingVertical: Float = 2f
    override var labelBackgroundPaddingHorizontal: Float = 4f
}
