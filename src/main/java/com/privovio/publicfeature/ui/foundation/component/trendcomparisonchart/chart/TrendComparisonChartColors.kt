/*
 * Holds the ten packed color ints the trend comparison chart uses for grid lines, axis text, the
 * highlight and its label, the focus line and text, no-data text and limit labels.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart

import androidx.annotation.ColorInt

internal data class TrendComparisonChartColors(
    @param:ColorInt val gridLine: Int,
    @param:ColorInt val dashedGridLine: Int,
    @param:ColorInt val axisText: Int,
    @param:ColorInt val highlight: Int,
    @param:ColorInt val highlightLabelBackground: Int,
    @param:ColorInt val highlightLabelText: Int,
    @param:ColorInt val focusLine: Int,
    @param:ColorInt val focusText: Int,
    @param:ColorInt val noDataText: Int,
    @param:ColorInt val limitLabelBackground: Int,
)
