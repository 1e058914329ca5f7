/*
 * Replaces the chart library's Y-axis label pass: the base renderer supplies positions as
 * interleaved x,y pairs, and this override reads only the y values of the first and last entries,
 * recoloring the shared label paint before each draw.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.chart

import android.graphics.Canvas
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 日收益 Y 軸自訂 renderer。
 * 只繪製最底端與最頂端的標籤，並依位置分別上色；
 * 最頂端標籤會往下偏移一個字型 ascent 的高度。
 */
internal class DailyIncomeYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    transformer: Transformer,
    private val topLabelColor: Int,
    private val bottomLabelColor: Int
) : YAxisRenderer(viewPortHandler, yAxis, transformer) {
    override fun drawYLabels(
        c: Canvas?,
        fixedPosition: Float,
        positions: FloatArray,
        offset: Float
    ) {
        c ?: return

        // An entry count of 0 gives -1, so nothing is drawn; with one entry, index 0 counts as the
        // top label.
        val topIndex = mYAxis.mEntryCount - 1
        if (topIndex < 0) return
        val labelIndices = if (topIndex == 0) listOf(0) else listOf(0, topIndex)
        // Ascent is negative, so subtracting it moves the top label down.
        val ascent = mAxisLabelPaint.fontMetrics.ascent

        labelIndices.forEach { index ->
            val isTop = index == topIndex
            mAxisLabelPaint.color = if (isTop) topLabelColor else bottomLabelColor
            val y = if (isTop) {
                // For entry i, y sits at i*2+1; e.g. entry 3 reads positions[7].
                positions[index * 2 + 1] - ascent
            } else {
                positions[index * 2 + 1]
            }
            c.drawText(mYAxis.getFormattedLabel(index), fixedPosition, y, mAxisLabelPaint)
        }
    }
}
