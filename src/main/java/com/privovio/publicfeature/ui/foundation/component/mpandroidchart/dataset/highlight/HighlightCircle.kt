/*
 * Declares highlight circle state for a dataset; border and center colors are chosen per entry,
 * which may be null.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight

import com.github.mikephil.charting.data.Entry

interface HighlightCircle {

    var isDrawHighlightCircle: Boolean

    var highlightCircleBorderWidth: Int

    fun getCircleBorderColor(entry: Entry?): Int

    fun getCircleCenterColor(entry: Entry?): Int
}
