/*
 * Draws each y-axis label in a color chosen by comparing its entry value with standardValue:
 * riseColor above, fallColor below, flatColor when equal.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis

/**
 * 繪製多色文字
 *
 */
class ColorYAxisRendererDelegate : ColorYAxisRenderer {

    override fun drawYLabels(
        mYAxis: YAxis,
        mAxisLabelPaint: Paint,
        flatColor: Int,
        riseColor: Int,
        fallColor: Int,
        standardValue: Float,
        c: Canvas?,
        fixedPosition: Float,
        positions: FloatArray?,
        offset: Float
    ) {
        // from and to drop the bottom or top entry when those labels are disabled; e.g. 5 entries
        // with both disabled draws indices 1 to 3.
        val from =
            if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
        val to =
            if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else (mYAxis.mEntryCount - 1)

        for (i in from until to) {
            val label = mYAxis.mEntries[i]
            val text =
                mYAxis.getFormattedLabel(i)

            mAxisLabelPaint.color = when {
                //大於基準值，則為上漲
                label > standardValue -> riseColor
                //小於基準值，則為下跌
                label < standardValue -> fallColor
                else -> flatColor
            }
            // Requires non-null canvas and positions; entry i reads its y from positions[i * 2 +
            // 1].
            c!!.drawText(
                text,
                fixedPosition,
                positions!![i * 2 + 1] + offset,
                mAxisLabelPaint
            )
        }
    }
}
