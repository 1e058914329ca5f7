/*
 * Extends the library's candlestick rendering with highlight lines at the close price, labels for
 * highlighted entries, text markers at the visible highest high and lowest low, and triangle
 * markers for moving-average deductions. drawValues runs the base value pass, then the label pass,
 * then the focus max/min pass, so those texts sit above the values; drawExtras draws only the
 * deduction triangles. The focus and deduction passes both fill the shared mXBounds with the
 * visible index range and walk the transformed x,y pairs, mapping pair j/2 back to entry
 * mXBounds.min + j/2. Label drawing and highlight state go to the injected HighlightLabelRenderer.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.CandleDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.FocusMaxMin
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.HighlightLabelRenderer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.madeduction.MADeductionRenderer
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class CandleStickChartRendererV2(
    private val highlightWithLabelRenderer: HighlightLabelRenderer,
    chart: CandleDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CandleStickChartRenderer(chart, animator, viewPortHandler), HighlightLabelRenderer,
    MADeductionRenderer {
    /**
     * Fill paint for the deduction triangles; its colour is set for each marker just before it is
     * drawn.
     */
    private var maDeductionPaint =
        Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

    /**
     * Paint for the focus texts, whose colour and size are set on every draw. Left alignment makes
     * drawText's x the left edge of the text, which drawFocusMinMaxValue relies on when it shifts
     * right-half texts back by their width.
     */
    private var focusMaxMinPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
    }

    override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>) {
        val candleData = mChart.candleData

        for (high in indices) {
            val set = candleData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue

            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) continue

            // The highlight point is the close price scaled by phaseY, not the high or the low.
            val low = e.close * mAnimator.phaseY

            val trans = mChart.getTransformer(set.axisDependency)
            val pt =
                trans.getPixelForValues(e.x, low)

            val x = pt.x.toFloat()
            val y = pt.y.toFloat()
            high.setDraw(x, y)

            // Base-class drawing of the highlight lines, which follows the data set's own vertical
            // and horizontal line settings.
            drawHighlightLines(c, x, y, set)
        }
    }

    override fun drawValues(c: Canvas) {
        super.drawValues(c)
        // Unlike the bar renderer, isDrawLabel is checked in the outer condition, and the label
        // call below also needs the set to be a CandleDataSetV2.
        mChart.candleData.dataSets.forEach { dataSet ->
            if (dataSet is HighlightLabel && dataSet.isDrawLabel) {
                // As in the bar renderer, this skips only the current data set.
                if (!valuesToHighlight()) return@forEach

                val candleData = mChart.candleData
                val highlighted = highlighted() ?: emptyArray()

                for (high in highlighted) {
                    val set = candleData.getDataSetByIndex(high.dataSetIndex)
                    // Only this data set's highlights are labelled here.
                    if (set !== dataSet) continue
                    if (set == null || !set.isHighlightEnabled) continue

                    val e = set.getEntryForXValue(high.x, high.y)
                    if (!isInBoundsX(e, set)) continue

                    val trans = mChart.getTransformer(set.axisDependency)
                    val pt =
                        trans.getPixelForValues(e.x, e.close * mAnimator.phaseY)

                    val x = pt.x.toFloat()
                    val y = pt.y.toFloat()
                    high.setDraw(x, y)

                    if (set is CandleDataSetV2) {
                        drawHighlightLabels(c, e, x, y, set)
                    }
                }
            }
        }
        // Runs after the labels, so the focus texts are the last thing this pass draws.
        drawFocusMinMaxValues(c)
    }

    /**
     * For each data set that opts in, finds the lowest low and highest high among entries whose
     * transformed point lies inside the content area, then labels the first entry that reaches
     * each one. Example: visible highs 12, 15, 15 label only the first 15, because isMaxSet blocks
     * the second. The show flags come from the current data set's settings.
     */
    private fun drawFocusMinMaxValues(c: Canvas) {

        /*  Helper variables to prevent multiple focus draw */
        var isMaxSet = false
        var isMinSet = false

        /*  Flags to determine whether userSetting to show focus min/max or not */
        var showFocusMin = false
        var showFocusMax = false

        mChart.candleData.dataSets.forEach { datSet ->
            if (datSet is FocusMaxMin && datSet.isDrawFocus) {
                if (datSet.entryCount < 1) return@forEach

                showFocusMin = datSet.focusMinSetting.isDrawFocusMaxMin
                showFocusMax = datSet.focusMaxSetting.isDrawFocusMaxMin

                applyValueTextStyle(datSet)

                val trans = mChart.getTransformer(datSet.axisDependency)

                // Fills mXBounds with the visible entry index range for this data set; both the
                // transformed values below and the index mapping depend on it.
                mXBounds[mChart] = datSet

                // An empty visible range leaves nothing to scan.
                if (mXBounds.max < mXBounds.min) return@forEach

                val transformedValues =
                    trans.generateTransformedValuesCandle(
                        datSet,
                        mAnimator.phaseX,
                        mAnimator.phaseY,
                        mXBounds.min,
                        mXBounds.max
                    )

                // find the lowest low and highest high among the visible entries
                var minValue = Float.MAX_VALUE
                var maxValue = 0f
                // The values alternate x and y, so step 2 visits one entry on each pass.
                for (j in 0 until transformedValues.size step 2) {

                    val x =
                        transformedValues[j]

                    // Points come in ascending x, so the first one past the right edge ends the
                    // scan.
                    if (!mViewPortHandler.isInBoundsRight(x)) break

                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(transformedValues[j + 1])) {
                        continue
                    }

                    // Pair j/2 belongs to entry mXBounds.min + j/2; with min 40, the pair at j = 6
                    // is entry 43.
                    val currentIndex = j / 2
                    val currentEntry = datSet.getEntryForIndex((mXBounds.min + currentIndex))

                    val low = currentEntry.low
                    val high = currentEntry.high
                    minValue = Math.min(low, minValue)
                    maxValue = Math.max(high, maxValue)
                }

                // render using filtered values
                for (j in 0 until transformedValues.size step 2) {

                    val x =
                        transformedValues[j]
                    val y =
                        transformedValues[j + 1]

                    if (!mViewPortHandler.isInBoundsRight(x)) break

                    // Uses the same filter as the first loop, so only entries that fed minValue
                    // and maxValue can match them here.
                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                        continue
                    }

                    val currentIndex = j / 2
                    val currentEntry = datSet.getEntryForIndex((mXBounds.min + currentIndex))

                    val high = currentEntry.high
                    val low = currentEntry.low

                    // draw Focus Max
                    if (high == maxValue && showFocusMax && !isMaxSet) {
                        val points =
                            floatArrayOf(currentEntry.x, high)
                        // Converts the entry's x and its high, not the transformed candle point,
                        // so the text is anchored at the top of the wick.
                        trans.pointValuesToPixel(points)

                        val focusTextColor = datSet.focusMaxSetting.focusTextColor
                        val sizeInSp = datSet.focusMaxSetting.focusTextSize

                        drawFocusMinMaxValue(
                            canvas = c,
                            dataSet = datSet as CandleDataSetV2,
                            value = high,
                            entry = currentEntry,
                            x = points[0],
                            y = points[1],
                            color = focusTextColor,
                            sizeInSp = sizeInSp
                        )

                        // Allows only one max text per data set, even when several entries share
                        // the highest high.
                        isMaxSet = true
                    }

                    // draw Focus Min
                    if (low == minValue && showFocusMin && !isMinSet) {
                        val points =
                            floatArrayOf(currentEntry.x, low)
                        trans.pointValuesToPixel(points)

                        val focusTextColor = datSet.focusMinSetting.focusTextColor
                        val sizeInSp = datSet.focusMinSetting.focusTextSize

                        drawFocusMinMaxValue(
                            canvas = c,
                            dataSet = datSet as CandleDataSetV2,
                            value = low,
                            entry = currentEntry,
                            x = points[0],
                            y = points[1],
                            color = focusTextColor,
                            sizeInSp = sizeInSp
                        )

                        isMinSet = true
                    }
                }

                /* reset required preferences */
                isMaxSet = false
                // The flags are cleared so the next data set can draw its own min and max.
                isMinSet = false
            }
        }
    }

    private fun drawFocusMinMaxValue(
        canvas: Canvas,
        dataSet: CandleDataSetV2,
        value: Float,
        entry: CandleEntry,
        x: Float,
        y: Float,
        color: Int,
        sizeInSp: Float,
    ) {
        val formatter = dataSet.valueFormatter

        focusMaxMinPaint.color = color
        // The configured size is converted to pixels with the dp conversion helper.
        focusMaxMinPaint.textSize = Utils.convertDpToPixel(sizeInSp)

        // check if entry is in the right or left half of the visible range
        val entryIndex = entry.x
        // Midpoint of the visible index range, compared with the entry's x value. Example: bounds
        // 10 to 30 give 20. An entry at x 25 gets a right arrow, with the text ending at x, while
        // one at x 12 gets a left arrow, with the text starting at x.
        val xIndexMid = (mXBounds.max + mXBounds.min) / 2f
        when {
            xIndexMid <= entryIndex -> {
                val text = formatter.getFormattedValue(value) + "→"
                canvas.drawText(
                    text,
                    x - Utils.calcTextWidth(focusMaxMinPaint, text),
                    y,
                    focusMaxMinPaint
                )
            }

            else -> {
                val text = "←" + formatter.getFormattedValue(value)
                canvas.drawText(
                    text,
                    x,
                    y,
                    focusMaxMinPaint
                )
            }
        }

    }

    /**
     * Replaces the extras step with the deduction markers alone.
     */
    override fun drawExtras(c: Canvas) {
        drawMADeductions(c)
    }

    /**
     * Only the first data set is checked. It must be a CandleDataSetV2 with deductions enabled and
     * at least one entry.
     */
    override fun drawMADeductions(canvas: Canvas) {
        // 取第一個資料集，需為 CandleDataSetV2
        val dataSet = mChart.candleData.dataSets
            .firstOrNull() as? CandleDataSetV2

        if (dataSet == null ||
            !dataSet.isDrawMADeductions || dataSet.entryCount < 1
        ) {
            return
        }

        // Limits the scan to visible indices, so only entries with an on-screen transformed point
        // can get a marker.
        mXBounds[mChart] = dataSet

        if (mXBounds.max < mXBounds.min) return

        val trans = mChart.getTransformer(dataSet.axisDependency)

        // 取得座標
        val transformedValues =
            trans.generateTransformedValuesCandle(
                dataSet,
                mAnimator.phaseX,
                mAnimator.phaseY,
                mXBounds.min,
                mXBounds.max
            )

        // 每兩個值為一組 x, y 座標
        for (j in 0 until transformedValues.size step 2) {
            val currentIndex = j / 2
            val x =
                transformedValues[j]
            val y =
                transformedValues[j + 1]
            if (!mViewPortHandler.isInBoundsRight(x)) break

            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                continue
            }
            // 只處理有效的 index
            (currentIndex + mXBounds.min).takeIf { it >= 0 }?.let { index ->
                val entry = dataSet.getEntryForIndex(index)

                // 判斷是否需要有扣抵
                dataSet.maDeductions.find {
                    // A deduction's value counts back from the end: with 100 entries, a value of
                    // 20 marks index 80, and a value of 0 would point past the last entry and
                    // never match.
                    dataSet.entryCount - it.value == index
                }?.let { maDeduction ->
                    // 取出給定寬高
                    val width = maDeduction.width
                    val height = maDeduction.height

                    val highValue =
                        trans.getPixelForValues(entry.x, entry.y)
                    // Only the x pixel of this point is used; the triangle's size comes from the
                    // deduction, not from the price.
                    val lowValue =
                        trans.getPixelForValues(entry.x, entry.y)

                    // 取出底部邊緣
                    val bottom = mViewPortHandler.contentBottom()

                    // 畫出三角形標記
                    val p = Path()
                    // The apex is height pixels above the content bottom, and the base spans width
                    // pixels centred on the entry along the bottom edge. The triangle therefore
                    // sits on the x-axis line whatever the price.
                    val topPoint =
                        PointF(
                            (lowValue.x).toFloat(),
                            bottom - height
                        )
                    val leftPoint =
                        PointF(
                            (lowValue.x).toFloat() - width / 2,
                            bottom
                        )
                    val rightPoint =
                        PointF(
                            (lowValue.x).toFloat() + width / 2,
                            bottom
                        )
                    p.moveTo(topPoint.x, topPoint.y)
                    p.lineTo(leftPoint.x, leftPoint.y)
                    p.lineTo(rightPoint.x, rightPoint.y)
                    p.lineTo(topPoint.x, topPoint.y)
                    p.close()
                    maDeductionPaint.color = maDeduction.color
                    canvas.drawPath(p, maDeductionPaint)
                }
            }
        }
    }

    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    ) {
        highlightWithLabelRenderer.drawHighlightLabels(c, e, x, y, set)
    }

    /**
     * Returns the injected renderer's highlights, which drive the label pass in drawValues.
     */
    override fun highlighted(): Array<Highlight> {
        return highlightWithLabelRenderer.highlighted()
    }

    override fun valuesToHighlight(): Boolean {
        return highlightWithLabelRenderer.valuesToHighlight()
    }
}
