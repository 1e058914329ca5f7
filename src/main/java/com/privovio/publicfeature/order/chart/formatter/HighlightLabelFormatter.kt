/*
 * Base formatter whose crosshair label text defaults to the entry's y value run through
 * getFormattedValue.
 */
package com.privovio.publicfeature.order.chart.formatter

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class HighlightLabelFormatter : ValueFormatter() {
    open fun getHighlightLabel(entry : Entry) : String = getFormattedValue(entry.y)
}
