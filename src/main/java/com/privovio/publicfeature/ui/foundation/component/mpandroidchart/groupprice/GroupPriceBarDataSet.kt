/*
 * Bar data set that also carries a list of colors, one per stacked range, for the group price
 * renderer's highlight.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.groupprice

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class GroupPriceBarDataSet(
  values: List<BarEntry>,
  label: String,
  private val highlightColors: List<Int>
) : BarDataSet(values, label) {
  override fun getEntryIndex(entry: BarEntry): Int {
    return super.getEntryIndex(entry)
  }

  fun getHighlightColor(index: Int): Int {
    // Wraps by modulo: with 3 colors, index 4 gets color 1. The list must not be empty.
    return highlightColors[index % highlightColors.size]
  }
}
