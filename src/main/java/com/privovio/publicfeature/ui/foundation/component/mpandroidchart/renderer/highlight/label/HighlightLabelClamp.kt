/*
 * Clamps the horizontal position of y-axis highlight labels so that their padded backgrounds stay
 * within the chart's width.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label

fun resolveRightLabelLeft(
    anchorX: Float,
    maxLabelWidth: Float,
    paddingHorizontal: Float,
    chartWidth: Float
): Float {
    val rightInset = 2f * paddingHorizontal
    val availableSpace = chartWidth - (maxLabelWidth + rightInset)
    // When the text plus both paddings is as wide as the chart or wider, the background simply
    // starts at 0.
    if (availableSpace <= 0f) return 0f

    // 保留完整右側配置，避免 highlight label 被裁掉 padding。
    return (anchorX - paddingHorizontal).coerceAtMost(availableSpace)
}

/**
 * Keeps the right-aligned text anchor at least one label width plus one padding from x = 0, so the
 * background's left edge is never negative.
 */
fun resolveLeftLabelAnchor(
    anchorX: Float,
    maxLabelWidth: Float,
    paddingHorizontal: Float
): Float {
    // 避免左軸 highlight label 的背景超出圖表左側。
    val minimumAnchorX = maxLabelWidth + paddingHorizontal
    return anchorX.coerceAtLeast(minimumAnchorX)
}
