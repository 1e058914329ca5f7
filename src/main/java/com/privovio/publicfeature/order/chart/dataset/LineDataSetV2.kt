/*
 * Line data set that holds highlight-label settings and can color each index by comparing data
 * with a reference value. getColor makes the choice: with the reference comparison off, it defers
 * to LineDataSet's colors. Otherwise it returns the more-than, less-than or equals color.
 */
package com.privovio.publicfeature.order.chart.dataset

import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.order.chart.dataset.relativecolor.ReferenceValueCompare
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

/**
 *
 * 線圖
 * */
internal class LineDataSetV2(yVals: List<Entry>, label: String) : LineDataSet(yVals, label), HighlightLabel, ReferenceValueCompare {

    override var isDrawAxisLeftLabel: Boolean = false

    override var isDrawAxisRightLabel: Boolean = false

    override var isDrawXAxisLabel: Boolean = false

    override var xLabelTextColor: Int = -0x1

    override var xLabelTextSize: Float = 11f

    override var xLabelBackgroundColor: Int = -0x1000000

    override var leftLabelTextColor: Int = -0x1

    override var leftLabelTextSize: Float = 11f

    override var leftLabelBackgroundColor: Int = -0x1000000

    override var rightLabelTextColor: Int = -0x1

    override var rightLabelTextSize: Float = 11f

    override var rightLabelBackgroundColor: Int = -0x1000000

    override var isDrawLabel: Boolean = false

    override var isDrawReferenceValue: Boolean = false

    /**
     * Defaults to 0, so enabling isDrawReferenceValue without setting this compares against zero.
     */
    override var referenceValue: Float = 0f

    override var referenceValueMoreThenColor = -0x1

    override var referenceValueLessThenColor = -0x1

    override var referenceValueEqualsColor = -0x1

    /**
     * 有設定顯示渲染依據時，用下一個資料和渲染依據比較，來決定繪製的顏色。
     * 如果下一個資料等於渲染依據，就會使用當前資料和渲染依據比較，來決定顯示的顏色。
     * 沒有下一個資料時使用原本的顏色
     * */
    override fun getColor(index: Int): Int {
        // This also falls back for the last index, which has no next value, and for any index past
        // the end.
        if (!isDrawReferenceValue || mValues == null || mValues.size <= index + 1) {
            return super.getColor(index)
        }
        // Example: with reference 10 and values 8 then 12 at index 0, the next value 12 gives the
        // more-than color. An equal next value (compareTo 0) falls through to the current value.
        // NaN compares above everything under Float.compare.
        when (mValues[index + 1].y.compareTo(referenceValue)) {
            1 -> return referenceValueMoreThenColor
            -1 -> return referenceValueLessThenColor
        }

        // Example: with values 12 then 10 and reference 10, the next value is equal, so the
        // current value 12 selects the more-than color.
        when (mValues[index].y.compareTo(referenceValue)) {
            1 -> return referenceValueMoreThenColor
            -1 -> return referenceValueLessThenColor
        }
        // This is reached only when both the next and current values equal the reference, e.g. 10
        // and 10 with reference 10.
        return referenceValueEqualsColor
    }
}
