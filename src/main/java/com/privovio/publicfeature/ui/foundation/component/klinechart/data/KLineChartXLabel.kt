/*
 * Pairs a float index with a date string for one x-axis label.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart.data

data class KLineChartXLabel(
    val index: Float,
    val date: String
)
