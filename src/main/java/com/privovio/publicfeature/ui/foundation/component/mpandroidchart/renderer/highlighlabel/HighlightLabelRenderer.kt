package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlighlabel

import android.graphics.Canvas
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * 定义highlight label的渲染逻辑
 */
interface HighlightLabelRenderer {

    /**
     * A ConditionName for determining whether to present the ValuesToHighlight.
     */
    fun valuesToHighlight() : Boolean

    /**
     * An array of Highlight objects corresponding to the currently highlighted values.
     */
    fun highlighted() : Array<Highlight>?

    /**
     * 繪製highlight label
     *
     * @param c Canvas
     * @param e Entry 被highlight的Entry
     * @param x X軸的位置
     * @param y Y軸的位置
     * @param set HighlightLabel
     */
    fun drawHighlightLabels(c : Canvas,e : Entry,x : Float,y : Float,set : HighlightLabel)
}
