/*
 * Extends MPAndroidChart's YAxis with the stored color settings that ColorYAxis requires and an
 * alignment flag. No behavior is added here.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset

import android.graphics.Color

import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.coloryaxis.ColorYAxis
import com.github.mikephil.charting.components.YAxis

class YAxisV2(position: YAxis.AxisDependency) : YAxis(position), ColorYAxis {
    var isLabelAlignTopAndBottom = false

    override var standardValue: Float = 0f
    /**
     * Null means that no limit range is set.
     */
    override var limitRange: ClosedRange<Float>? = null
    override var riseColor: Int = Color.RED
    override var fallColor: Int = Color.GREEN
    override var flatColor: Int = Color.WHITE
    override var limitTextColor: Int = Color.WHITE
}
