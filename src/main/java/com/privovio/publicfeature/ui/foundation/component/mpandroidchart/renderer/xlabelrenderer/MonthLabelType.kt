package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.xlabelrenderer

/**
 * Which months (0-based; January carries the year label instead) get a label, by how much of the
 * visible range one year takes: the more room a year has, the more months are labelled.
 */
internal enum class MonthLabelType(val months: Set<Int>) {
    ZERO(emptySet()),
    HALF_YEAR(setOf(6)),
    QUARTER(setOf(3, 6, 9)),
    EVERY_OTHER(setOf(2, 4, 6, 8, 10)),
    EVERY(setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));

    companion object {
        /**
         * [percent] is the part of the visible x range that the year with the most points covers,
         * e.g. 0.5 when a year fills half the chart.
         */
        fun getTypeByPercent(percent: Float): MonthLabelType = when {
            percent < 0.2f -> ZERO
            percent < 0.4f -> HALF_YEAR
            percent < 0.8f -> QUARTER
            percent < 1.6f -> EVERY_OTHER
            else -> EVERY
        }
    }
}
