package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.eventlabel

import android.graphics.Canvas

/**
 * Draws the event labels of a chart's data sets.
 */
interface EventLabelRenderer {
    fun drawEventLabels(c: Canvas)
}
