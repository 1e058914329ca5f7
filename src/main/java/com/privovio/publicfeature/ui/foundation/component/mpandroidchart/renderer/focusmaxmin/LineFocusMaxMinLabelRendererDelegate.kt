package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.focusmaxmin

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting

/**
 * Draws the highest and lowest value of a line: the text (the setting's override, or the
 * formatted value) above the highest point and below the lowest, or beside the point, on the side
 * towards the middle of the chart. A line from the point to the text and a background behind the
 * text are drawn when the setting asks for them.
 *
 * @property chart BarLineChartBase
 * @property viewPortHandler ViewPortHandler
 */
class LineFocusMaxMinLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler
) : FocusMaxMinRenderer {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val backgroundRect = RectF()

    override fun drawFocusMaxMinValues(
        c: Canvas?,
        entry: Entry,
        isMaxValue: Boolean,
        setting: FocusMaxMinSetting,
        valueFormatter: ValueFormatter,
        transformer: Transformer
    ) {
        c ?: return
        if (!setting.isDrawFocusMaxMin) return
        val point = transformer.getPixelForValues(entry.x, entry.y * chart.animator.phaseY)
        val x = point.x.toFloat()
        val y = point.y.toFloat()
        if (!viewPortHandler.isInBoundsX(x)) return

        val text = setting.focusLabelOverride ?: valueFormatter.getFormattedValue(entry.y)
        textPaint.color = setting.focusTextColor
        textPaint.textSize = Utils.convertDpToPixel(setting.focusTextSize)
        val textWidth = Utils.calcTextWidth(textPaint, text)
        val textHeight = Utils.calcTextHeight(textPaint, text).toFloat()
        val gap = Utils.convertDpToPixel(4f)
        // Texts right of the middle go to the left of their point, so they stay in the chart.
        val toLeft = x > viewPortHandler.contentLeft() + viewPortHandler.contentWidth() / 2f

        val textLeft: Float
        val textBaseline: Float
        if (setting.isDrawFocusBeside) {
            textLeft = if (toLeft) x - gap - textWidth else x + gap
            textBaseline = y + textHeight / 2f
        } else {
            textLeft = (x - textWidth / 2f)
                .coerceIn(viewPortHandler.contentLeft(), viewPortHandler.contentRight() - textWidth)
            textBaseline = if (isMaxValue) y - gap else y + gap + textHeight
        }

        if (setting.isDrawFocusLine) {
            linePaint.color = setting.focusLineColor
            val lineEndX = if (setting.isDrawFocusBeside) {
                if (toLeft) textLeft + textWidth else textLeft
            } else {
                x
            }
            val lineEndY = if (setting.isDrawFocusBeside) y else textBaseline - textHeight / 2f
            c.drawLine(x, y, lineEndX, lineEndY, linePaint)
        }
        if (setting.isDrawFocusBackground) {
            backgroundPaint.color = setting.focusBackgroundColor
            backgroundRect.set(textLeft - gap / 2f, textBaseline - textHeight - gap / 2f, textLeft + textWidth + gap / 2f, textBaseline + gap / 2f)
            c.drawRoundRect(backgroundRect, gap, gap, backgroundPaint)
        }
        c.drawText(text, textLeft, textBaseline, textPaint)
    }
}
