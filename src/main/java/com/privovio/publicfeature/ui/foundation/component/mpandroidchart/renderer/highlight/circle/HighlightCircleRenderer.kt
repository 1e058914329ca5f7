/*
 * Declares the contract for drawing marker circles at a list of highlighted chart points onto a
 * canvas.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.circle

import android.graphics.Canvas
import com.github.mikephil.charting.highlight.Highlight

interface HighlightCircleRenderer{
    fun drawHighlightCircle(c: Canvas, indices: List<Highlight>)
}
