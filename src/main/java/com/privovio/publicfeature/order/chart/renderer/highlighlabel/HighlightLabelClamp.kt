package com.privovio.publicfeature.order.chart.renderer.highlighlabel

/**
 * Resolves the left edge of a right-axis highlight label rect.
 *
 * Contract:
 * - Returns [anchorX] minus the horizontal padding (the normal, unclamped case).
 * - Returns `0` (left flush) when the label and its padding are at least as wide as [chartWidth].
 * - Caps rightward overflow so the rect ends at the right edge of the chart.
 */
fun resolveRightLabelLeft(
    anchorX: Float,
    maxLabelWidth: Float,
    paddingHorizontal: Float,
    chartWidth: Float,
): Float {
    // For example, chartWidth 1080, width 100 and padding 10 give maxLeft 960. An anchorX of 1000
    // then returns 960, and the rect spans 960 to 1080.
    val maxLeft = chartWidth - (maxLabelWidth + 2f * paddingHorizontal)
    // A label too wide for the chart is pinned to the left and overflows to the right.
    if (maxLeft <= 0f) return 0f
    val naturalLeft = anchorX - paddingHorizontal
    return naturalLeft.coerceAtMost(maxLeft)
}

/**
 * Resolves the textRight anchor for a left-axis highlight label so the leftmost edge of the rect
 * (which equals textRight - maxLabelWidth - paddingHorizontal) never goes below x=0.
 *
 * Contract:
 * - Returns [anchorX] (the unclamped, natural textRight anchor) in the normal case.
 * - Raises textRight to `>= maxLabelWidth + paddingHorizontal`.
 * - Does not apply any right-side upper cap.
 *
 * @param anchorX The natural textRight anchor (content left edge minus xOffset).
 * @param maxLabelWidth The pixel width of the label text.
 * @param paddingHorizontal The horizontal padding applied to the highlight rect (pixels).
 * @return The resolved textRight anchor, guaranteed to be >= maxLabelWidth + paddingHorizontal.
 */
fun resolveLeftLabelAnchor(
    anchorX: Float,
    maxLabelWidth: Float,
    paddingHorizontal: Float,
): Float {
    // For example, a width of 80, padding of 10 and an anchorX of 50 return 90, which puts the
    // rect's left edge at 0.
    val minAnchor = maxLabelWidth + paddingHorizontal
    return anchorX.coerceAtLeast(minAnchor)
}
