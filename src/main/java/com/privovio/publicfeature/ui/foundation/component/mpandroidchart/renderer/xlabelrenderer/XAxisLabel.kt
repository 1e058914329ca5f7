/*
 * Holds one bottom date label: its x-axis point, its text, whether it marks a year or month, and
 * the month.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.xlabelrenderer

internal data class XAxisLabel(
    /**
     * X 軸上的點
     */
    val position: Float,
    /**
     * 顯示在點位置下方文字
     */
    val label: String,
    /**
     * 文字類型
     */
    val type: LabelType,
    /**
     * 月份（0 起算）
     */
    val month: Int,
)
