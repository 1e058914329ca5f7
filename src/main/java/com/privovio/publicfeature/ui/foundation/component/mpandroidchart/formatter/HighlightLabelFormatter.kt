/*
 * Turns a highlighted chart entry into label text, by default through the formatter's own y-value
 * formatting.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.formatter

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * value formatter for highlight label
 */
abstract class HighlightLabelFormatter : ValueFormatter() {

    /**
     * Only y is formatted; x and any attached entry data are ignored unless a subclass overrides
     * this.
     */
    open fun getHighlightLabel(entry: Entry): String = getFormattedValue(entry.y)
}
