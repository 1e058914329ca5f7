/*
 * Extends MPAndroidChart's LineDataSet with the settings that the highlight, label,
 * reference-price, focus and event-label interfaces require, and overrides how circles and line
 * segments are colored. While isDrawReferencePrice is true, each color comes from comparing entry
 * y values with referencePrice: above gives priceGoUpColor, below gives priceGoDownColor and equal
 * gives priceMaintainColor. While it is false, both color methods defer to the base data set's
 * colors.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.eventlabel.EventLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.eventlabel.EventLabelProvider
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.eventlabel.EventLabelSetting
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.FocusMaxMin
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightCircle
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.realtime.RealtimeReferencePrice
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

class LineDataSetV2(yVals: List<Entry>, label: String) : LineDataSet(
    yVals,
    label
), HighlightCircle, HighlightLabel, RealtimeReferencePrice, FocusMaxMin, EventLabelProvider {

    /**
     * Highlight circle at the last entry
     */
    override var isDrawHighlightCircle: Boolean = false

    override var highlightCircleBorderWidth = 1

    /**
     * Style of xLabel text
     */
    override var xLabelTextColor = Color.WHITE

    override var xLabelTextSize = 11f

    /**
     * [xLabelOffsetInDP] from center
     */
    override var xLabelOffsetInDP = 0

    /**
     * Background color of xLabel
     */
    override var xLabelBackgroundColor = Color.BLACK

    /**
     * Style of leftLabel text
     */
    override var leftLabelTextColor = Color.WHITE

    override var leftLabelTextSize = 11f

    /**
     * background color of leftLabel
     */
    override var leftLabelBackgroundColor = Color.BLACK

    /**
     * Style of rightLabel text
     */
    override var rightLabelTextColor = Color.WHITE

    override var rightLabelTextSize = 11f

    /**
     * Background color of rightLabel
     */
    override var rightLabelBackgroundColor = Color.BLACK

    override var isDrawLabel: Boolean = false

    override var isDrawXAxisLabel: Boolean = false

    override var isDrawAxisLeftLabel: Boolean = false

    override var isDrawAxisRightLabel: Boolean = false

    override var labelBackgroundCornerRadius: Float = 12f

    override var labelBackgroundPaddingVertical: Float = 4f

    override var labelBackgroundPaddingHorizontal: Float = 6f

    override var isDrawReferencePrice: Boolean = false

    /**
     * Read by the color overrides below only while isDrawReferencePrice is true.
     */
    override var referencePrice: Float = 0f

    /**
     * Color of price go up
     */
    override var priceGoUpColor: Int = Color.RED

    /**
     * Color of price go down
     */
    override var priceGoDownColor: Int = Color.GREEN

    override var priceGoUpFillColor: Int = Color.RED

    override var priceGoDownFillColor: Int = Color.GREEN

    override var priceMaintainColor: Int = Color.WHITE


    override var priceGoUpFillDrawable: Drawable? = null
    override var priceGoDownFillDrawable: Drawable? = null

    override var isDrawFocus: Boolean = false

    /**
     * The min and max sides each get their own FocusMaxMinSetting instance, so changing one leaves
     * the other as it was.
     */
    override var focusMinSetting: FocusMaxMinSetting = FocusMaxMinSetting()

    override var focusMaxSetting: FocusMaxMinSetting = FocusMaxMinSetting()

    override var eventLabels: List<EventLabel> = emptyList()

    override var eventLabelSetting: EventLabelSetting = EventLabelSetting()

    /**
     * Circle borders stay white whatever the entry or reference-price state.
     */
    override fun getCircleBorderColor(e: Entry?): Int {
        return Color.WHITE
    }

    /**
     * A null entry has no y value to compare, so it gets the maintain color.
     */
    override fun getCircleCenterColor(e: Entry?): Int {
        return if (isDrawReferencePrice) {
            when {
                e == null -> priceMaintainColor
                e.y > referencePrice -> priceGoUpColor
                e.y < referencePrice -> priceGoDownColor
                else -> priceMaintainColor
            }
        } else {
            // The no-argument getColor returns the data set's first color, so every circle center
            // shares it.
            super.getColor()
        }
    }

    /**
     * Worked example with referencePrice 10 and y values 9, 10, 12: at index 0 the next value
     * equals the reference, so the current 9 decides and the result is priceGoDownColor; at index
     * 1 the next value is 12, giving priceGoUpColor; at index 2 there is no next entry, so the
     * base color is used.
     */
    override fun getColor(index: Int): Int {
        // This falls back to the base per-index color when there are no values, when reference
        // mode is off, or when index is the last entry and has no following entry to compare with.
        return if (mValues == null || isDrawReferencePrice.not() || mValues.size <= index + 1) {
            super.getColor(index)
        } else {
            // Segment color follows the next entry, falling back to the current one when equal to the reference
            when (mValues[index + 1].y.compareTo(referencePrice)) {
                1 -> priceGoUpColor
                -1 -> priceGoDownColor
                else -> when (mValues[index].y.compareTo(referencePrice)) {
                    1 -> priceGoUpColor
                    -1 -> priceGoDownColor
                    else -> priceMaintainColor
                }
            }
        }
    }
}
