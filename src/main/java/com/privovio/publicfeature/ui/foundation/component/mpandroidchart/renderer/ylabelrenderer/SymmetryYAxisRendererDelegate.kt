/*
 * Draws y-axis labels for a chart whose odd-count middle entry stands for standardValue, coloring
 * each label by its displayed value and boxing labels at or beyond the limit range. drawYLabels
 * formats each entry, parses the text back to a number, nudges the top and bottom labels, and
 * places the middle label at the y that standardValueBottom interpolates from the top and bottom
 * label positions. The shared paint's color is changed per label and left at the last one set.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.ranges.ClosedRange

/**
 * 繪製多色文字(y軸文字)
 */
class SymmetryYAxisRendererDelegate : SymmetryYAxisRenderer {

    override fun drawYLabels(
        mYAxis: YAxis,
        limitRange: ClosedRange<Float>?,
        mAxis: AxisBase,
        mAxisLabelPaint: Paint,
        flatColor: Int,
        riseColor: Int,
        fallColor: Int,
        limitTextColor: Int,
        standardValue: Float,
        c: Canvas?,
        fixedPosition: Float,
        positions: FloatArray?,
        offset: Float
    ) {
        val count = mYAxis.mEntryCount
        //上限與下限
        val max: Float? = limitRange?.endInclusive
        val min: Float? = limitRange?.start
        val valueFormatter: ValueFormatter = mYAxis.getValueFormatter()
        //零標籤文字
        val zeroLabel = valueFormatter
            .getAxisLabel(standardValue, mAxis)
        //上下標籤編號文字
        val topLabel: Float? = mYAxis.mEntries.getOrNull(0)
        val lastIndex = count - 1
        val bottomLabel: Float? = mYAxis.mEntries.getOrNull(lastIndex)
        // Formatted top and bottom texts; if the middle label's standard text equals either, the
        // middle label is skipped so the same text is not drawn twice.
        val targetList: List<String> = listOfNotNull(topLabel, bottomLabel)
            .map {
                it.let { value ->
                    valueFormatter
                        .getAxisLabel(value, mAxis)
                }
            }

        for (i in 0 until count) {
            val value = mYAxis.mEntries.getOrNull(i)
            // Coloring uses the value as displayed, not the raw entry: commas are stripped and the
            // text is parsed, so 1234.567 shown as "1,234.57" compares as 1234.57. Text that is
            // not a plain number gives null, which skips the color branch and falls back to the
            // raw value for the text.
            val modularLabel: Float? = value?.let {
                valueFormatter
                    .getAxisLabel(it, mAxis)
                    .let { label ->
                        if (label.contains(",")) {
                            label.replace(",", "")
                        } else {
                            label
                        }
                    }
                    .toFloatOrNull()
            }
            //設定背景畫筆
            val backgroundPainter = Paint()
            //上下標籤作微移，避免被渲染切分
            val labelYOffset = when (i) {
                // In canvas coordinates y grows downward, so the top label moves 12 up and the
                // bottom label 12 down; with one entry, index 0 takes the first branch.
                0 -> -12f //最上標籤
                lastIndex -> 12f //最下標籤
                else -> 0f
            }
            // Only odd counts have a middle label; e.g. count 5 gives index 2, and even counts
            // never do.
            val zeroIndex = count % 2 == 1 && i == count / 2 //零軸在正中間
            if (zeroIndex && targetList.contains(zeroLabel)) continue

            //零軸標籤
            val label: Float? = if (zeroIndex) standardValue else modularLabel ?: value
            //格式化標籤文字
            val formattedLabel = mYAxis.getValueFormatter()
                .getAxisLabel(label ?: Float.NaN, mAxis)
            //繪製標籤位置
            positions?.run {
                var labelY = get(i * 2 + 1) + offset + labelYOffset
                //修正零軸位置
                if (zeroIndex) {
                    // When interpolation succeeds, the tick's y is replaced; standardY already
                    // includes offset, and labelYOffset is discarded.
                    val standardY = standardValueBottom(
                        mYAxis = mYAxis,
                        positions = this,
                        entryCount = count,
                        standardValue = standardValue,
                        offset = offset
                    )
                    if (standardY != null) labelY = standardY
                }
                if (zeroIndex) {
                    //零軸標籤
                    mAxisLabelPaint.color = flatColor
                } else if (
                    modularLabel != null
                ) {
                    // The upper limit is tested first, so a value that is both at least max and at
                    // most min gets the rise background.
                    if (max != null && modularLabel >= max) {
                        //超過上限
                        backgroundPainter.color = riseColor
                        mAxisLabelPaint.color = limitTextColor
                        val textWidth = mAxisLabelPaint.measureText(formattedLabel)
                        val textHeight = mAxisLabelPaint.textSize
                        // The filled box spans the text width left of fixedPosition and one
                        // textSize above the baseline labelY.
                        c?.drawRect(
                            fixedPosition - textWidth,
                            labelY - textHeight,
                            fixedPosition,
                            labelY,
                            backgroundPainter
                        )
                    } else if (min != null && modularLabel <= min) {
                        //超過下限
                        backgroundPainter.color = fallColor
                        mAxisLabelPaint.color = limitTextColor
                        val textWidth = mAxisLabelPaint.measureText(formattedLabel)
                        val textHeight = mAxisLabelPaint.textSize
                        c?.drawRect(
                            fixedPosition - textWidth,
                            labelY - textHeight,
                            fixedPosition,
                            labelY,
                            backgroundPainter
                        )
                    } else if (modularLabel > standardValue) {
                        mAxisLabelPaint.color = riseColor
                    } else if (modularLabel < standardValue) {
                        mAxisLabelPaint.color = fallColor
                    } else {
                        mAxisLabelPaint.color = flatColor
                    }
                }
                c?.drawText(
                    formattedLabel,
                    fixedPosition,
                    labelY,
                    mAxisLabelPaint
                )
            }
        }
    }
}

/**
 * 依最上與最下標籤的數值與座標，以線性比例計算基準值標籤的 y 座標
 *
 * @param positions 標籤座標(x、y 交錯排列)
 */
private fun standardValueBottom(
    mYAxis: YAxis,
    positions: FloatArray,
    entryCount: Int,
    standardValue: Float,
    offset: Float
): Float? {
    // Returns null for fewer than two entries so the caller keeps the tick's own y.
    if (entryCount < 2) return null
    val lastIndex = entryCount - 1
    val topEntry = mYAxis.mEntries.getOrNull(0) ?: return null
    val bottomEntry = mYAxis.mEntries.getOrNull(lastIndex) ?: return null
    val total = bottomEntry - topEntry
    // Equal top and bottom values would divide by zero.
    if (total == 0f) return null
    val topY = positions.getOrNull(1) ?: return null
    val bottomY = positions.getOrNull(lastIndex * 2 + 1) ?: return null
    // Linear interpolation: top entry 10 at y 100, bottom entry -10 at y 300, standard 0 gives
    // ratio 0.5, so y = 100 + 200 × 0.5 = 200, plus offset.
    return topY + (bottomY - topY) * ((standardValue - topEntry) / total) + offset
}
