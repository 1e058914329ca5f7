/*
 * drawEventLabels reads the chart's data sets and keeps only those that both provide event labels
 * and are bar/line-type sets with drawing switched on. For each label it finds the nearest entry
 * by x, maps it to pixels through the set's axis transformer, and drops it if that point is
 * outside the view. It then measures the text and builds the label box, and draws in a fixed
 * order: connector, dot, box fill, box border and text. The three Paints and the rect are fields
 * shared by every label and set, and each is re-set before use.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.eventlabel

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.eventlabel.EventLabelProvider

/**
 * Draws each event label of the chart's data sets that provide them: a rounded label with the
 * event's text above the entry at the event's x, in the label's colours and framed in its theme
 * colour, with a line down to the entry and a dot on it when the setting asks for them. Labels
 * whose entry is out of view are skipped.
 *
 * @property chart BarLineChartBase
 * @property viewPortHandler ViewPortHandler
 */
class EventLabelRendererDelegate(
    private val chart: BarLineChartBase<*>,
    private val viewPortHandler: ViewPortHandler
) : EventLabelRenderer {
    /**
     * These objects are reused for every label on every draw and are reconfigured each time, so
     * the loop creates no Paint or RectF of its own.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val labelRect = RectF()

    override fun drawEventLabels(c: Canvas) {
        // With no chart data yet there is nothing to draw.
        val dataSets = chart.data?.dataSets ?: return
        for (set in dataSets) {
            // Both types are needed: EventLabelProvider supplies the labels and setting, and the
            // data-set interface supplies axisDependency and getEntryForXValue.
            if (set !is EventLabelProvider || set !is IBarLineScatterCandleBubbleDataSet<*>) continue
            val setting = set.eventLabelSetting
            if (!setting.isDrawEventLabel) continue
            val transformer = chart.getTransformer(set.axisDependency)
            for (label in set.eventLabels) {
                // NaN as the y hint with CLOSEST picks the entry whose x is nearest label.xValue;
                // if no entry is found, the label is skipped.
                val entry = set.getEntryForXValue(label.xValue, Float.NaN, DataSet.Rounding.CLOSEST) ?: continue
                // Scaling y by phaseY keeps the label on its entry while the chart animates in on
                // Y.
                val point = transformer.getPixelForValues(entry.x, entry.y * chart.animator.phaseY)
                val x = point.x.toFloat()
                val y = point.y.toFloat()
                if (!viewPortHandler.isInBoundsX(x) || !viewPortHandler.isInBoundsY(y)) continue

                textPaint.textSize = setting.textSize
                textPaint.color = label.textColor
                val textWidth = Utils.calcTextWidth(textPaint, label.text)
                val textHeight = Utils.calcTextHeight(textPaint, label.text).toFloat()
                val width = textWidth + setting.paddingHorizontal * 2f
                val height = textHeight + setting.paddingVertical * 2f
                // This keeps the box inside the content area, e.g. contentLeft 0, width 60, x 10:
                // 10 − 30 = −20 is raised to 0.
                val left = (x - width / 2f).coerceIn(viewPortHandler.contentLeft(), viewPortHandler.contentRight() - width)
                // The box's bottom sits offsetY above the point, and that gap is what the
                // connector line spans.
                val bottom = y - setting.offsetY
                labelRect.set(left, bottom - height, left + width, bottom)

                // The connector and dot are drawn before the box, so the box covers them wherever
                // they overlap.
                if (setting.isDrawConnectorLine) {
                    borderPaint.color = label.themeColor
                    borderPaint.strokeWidth = setting.connectorLineWidth
                    c.drawLine(x, bottom, x, y, borderPaint)
                }
                if (setting.isDrawDot) {
                    backgroundPaint.color = label.themeColor
                    c.drawCircle(x, y, setting.dotRadius, backgroundPaint)
                }
                // Capping at half the height keeps corners valid, e.g. height 20 and cornerRadius
                // 16 give 10, a pill shape.
                val radius = minOf(setting.cornerRadius, height / 2f)
                backgroundPaint.color = label.backgroundColor
                c.drawRoundRect(labelRect, radius, radius, backgroundPaint)
                // The colour and width are set again because the connector may have left
                // connectorLineWidth on this paint.
                borderPaint.color = label.themeColor
                borderPaint.strokeWidth = setting.borderWidth
                c.drawRoundRect(labelRect, radius, radius, borderPaint)
                // The baseline sits paddingVertical above the box bottom, and the text starts
                // after the left padding.
                c.drawText(label.text, left + setting.paddingHorizontal, bottom - setting.paddingVertical, textPaint)
            }
        }
    }
}
