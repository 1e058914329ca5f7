/*
 * Contract for drawing one entry's highlight labels at given pixel coordinates, and for reporting
 * the chart's current highlights.
 */
package com.privovio.publicfeature.order.chart.renderer.highlighlabel

import android.graphics.Canvas
import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

interface HighlightLabelRenderer {

    /**
     * set decides which labels appear, along with their colours and text sizes.
     */
    fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    )

    fun highlighted(): Array<Highlight>?

    fun valuesToHighlight(): Boolean
}
