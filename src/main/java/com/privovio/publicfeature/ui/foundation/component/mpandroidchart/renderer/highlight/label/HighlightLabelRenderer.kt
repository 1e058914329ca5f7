/*
 * Defines what a highlight label renderer exposes: the highlight state, and a call that draws axis
 * labels for one entry at given screen coordinates.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label

import android.graphics.Canvas
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

interface HighlightLabelRenderer {
    /**
     * whether values to highlight is available
     */
    fun valuesToHighlight(): Boolean

    /**
     * Returns the current highlights for the caller to iterate over.
     */
    fun highlighted(): Array<Highlight>

    /**
     * draw the highlight label
     */
    fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel,
    )
}
