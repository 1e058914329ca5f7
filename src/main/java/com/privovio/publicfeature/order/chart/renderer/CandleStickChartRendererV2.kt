/*
 * Renders candlesticks with three additions on top of the library renderer: highlight crosshairs
 * anchored at each entry's close, per-set highlight labels drawn through a delegated
 * HighlightLabelRenderer, and text markers at the highest high and lowest low among the visible
 * candles. It also draws moving-average deduction triangles along the bottom of the content area.
 * drawValues runs the library value drawing, then the labels, then the focus markers, and
 * drawExtras draws the deduction triangles. The focus and deduction passes both reset the shared
 * mXBounds and walk the same transformed x/y pixel pairs with the same viewport clipping, and the
 * marker helper reads mXBounds as its caller left it.
 */
package com.privovio.publicfeature.order.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.privovio.publicfeature.order.chart.dataset.CandleDataSetV2
import com.privovio.publicfeature.order.chart.dataset.focusmaxmin.FocusMaxMin
import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.order.chart.renderer.highlighlabel.HighlightLabelRenderer
import com.privovio.publicfeature.order.chart.renderer.madeduction.MADeductionRenderer
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max
import kotlin.math.min

/**
 * Highlight-label calls go to highlightWithLabelRenderer, both through interface delegation and
 * through the explicit overrides at the end of the class.
 */
class CandleStickChartRendererV2(
    private val highlightWithLabelRenderer: HighlightLabelRenderer,
    chart: CandleDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler

) : CandleStickChartRenderer(
    chart,
    animator,
    viewPortHandler
),
    HighlightLabelRenderer by highlightWithLabelRenderer,
    MADeductionRenderer {

    /**
     * Shared across calls: drawMADeductions sets its color before every triangle, so no color
     * carries over from one deduction to the next.
     */
    private var maDeductionPaint =
        Paint().apply {
            this.style = Paint.Style.FILL_AND_STROKE
            this.isAntiAlias = true
        }
    /**
     * drawFocusMinMaxValue sets color, text size and alignment before each draw, so earlier
     * settings never leak into a marker.
     */
    private var focusMaxMinPaint =
        Paint().apply {
            this.style = Paint.Style.FILL_AND_STROKE
            this.isAntiAlias = true
        }

    /**
     * Places the crosshair at the entry's close price scaled by the Y animation phase, and stores
     * that pixel on the Highlight through setDraw. Highlights are skipped when their set is
     * missing, has highlighting off, or has its entry outside the visible x range.
     */
    override fun drawHighlighted(
        c: Canvas?,
        indices: Array<Highlight>
    ) {
        val candleData = mChart.candleData

        for (high in indices) {
            val set = candleData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled) continue

            val e = set.getEntryForXValue(high.x, high.y)

            if (!isInBoundsX(e, set)) continue

            val trans = mChart.getTransformer(set.axisDependency)
            // Despite its name, low holds the scaled close: close 102.5 with phaseY 0.5 during
            // animation gives 51.25.
            val low = e.close * mAnimator.phaseY
            val pt: MPPointD = trans.getPixelForValues(e.x, low)
            high.setDraw(pt.x.toFloat(), pt.y.toFloat())

            // draw the lines
            drawHighlightLines(c, pt.x.toFloat(), pt.y.toFloat(), set)
        }
    }

    /**
     * Library values are drawn first, then highlight labels, then focus markers, so the markers
     * paint over both.
     */
    override fun drawValues(c: Canvas) {
        super.drawValues(c)
        val dataSets = mChart.candleData.dataSets
        for (dataSet in dataSets) {
            if (dataSet !is HighlightLabel) {
                continue
            }

            // Labels are drawn only for HighlightLabel sets with isDrawLabel on, and only while
            // the delegate reports values to highlight.
            if (dataSet.isDrawLabel && valuesToHighlight()) {
                val candleData = mChart.candleData
                // same position lookup as drawHighlighted()
                val indices = this.highlighted() ?: emptyArray<Highlight>()
                for (high in indices) {
                    val set = candleData.getDataSetByIndex(high.dataSetIndex)
                    // Only this data set's highlights are labelled here.
                    if (set !== dataSet) continue
                    if (set == null || !set.isHighlightEnabled) continue
                    val e = set.getEntryForXValue(high.x, high.y)

                    if (!isInBoundsX(e, set)) continue

                    val trans = mChart.getTransformer(set.axisDependency)
                    val pt: MPPointD = trans.getPixelForValues(e.x, e.close * mAnimator.phaseY)
                    // Storing the draw point again keeps the label at the same pixel that
                    // drawHighlighted stores for the crosshair.
                    high.setDraw(pt.x.toFloat(), pt.y.toFloat())
                    val x = pt.x.toFloat()
                    val y = pt.y.toFloat()
                    // Other HighlightLabel sets pass every check above but draw no label.
                    if (set is CandleDataSetV2) {
                        drawHighlightLabels(
                            c,
                            e,
                            x,
                            y,
                            set
                        )
                    }
                }
            }
        }
        drawFocusMinMaxValues(c)
    }

    /**
     * Marks the visible extremes of each FocusMaxMin set that has focus enabled. A first pass
     * finds the lowest low and highest high among candles whose transformed point lies inside the
     * viewport. A second pass draws one marker at the first candle reaching each extreme, if that
     * side is enabled.
     */
    private fun drawFocusMinMaxValues(c: Canvas?) {
        val candleData = mChart.candleData
        val dataSets = candleData.dataSets

        for (i in dataSets.indices) {
            val dataSet = dataSets[i]

            if (dataSet !is FocusMaxMin) {
                continue
            }

            if (!dataSet.isDrawFocus) continue

            // Sets with no entries are skipped before any bounds or transform work.
            val countWhereFocusIsOn = dataSet.entryCount
            if (countWhereFocusIsOn >= 1
            ) {
                val shouldDrawFocusMin = dataSet.isDrawFocusMin
                val shouldDrawFocusMax = dataSet.isDrawFocusMax

                applyValueTextStyle(dataSet)

                val trans = mChart.getTransformer(dataSet.axisDependency)

                // mXBounds now holds this set's visible entry index range, and valuePoints holds
                // one x/y pixel pair per entry in that range. drawFocusMinMaxValue later reads the
                // same bounds.
                mXBounds.set(mChart, dataSet)
                val valuePoints =
                    trans.generateTransformedValuesCandle(
                        dataSet,
                        mAnimator.phaseX,
                        mAnimator.phaseY,
                        mXBounds.min,
                        mXBounds.max
                    )

                // min & max across the visible points
                var focusMin = Float.MAX_VALUE
                var focusMax = 0f
                for (j in valuePoints.indices step 2) {
                    val x = valuePoints.get(j)
                    val y = valuePoints.get(j + 1)

                    // The first point beyond the right edge stops the scan. Points left of the
                    // content or outside its vertical range are skipped, and the scan continues.
                    if (!mViewPortHandler.isInBoundsRight(x)) break

                    if (!mViewPortHandler.isInBoundsLeft(x) ||
                        !mViewPortHandler.isInBoundsY(
                            y
                        )
                    ) {
                        continue
                    }
                    // Pairs are counted from mXBounds.min: with min 10 and j 6 this is the fourth
                    // pair, at entry index 13.
                    val index = j / 2 + mXBounds.min
                    val entryForIndex = dataSet.getEntryForIndex(index)
                    val low = entryForIndex.low
                    val high = entryForIndex.high
                    focusMin = min(low, focusMin)
                    focusMax = max(high, focusMax)
                }

                // Each flag allows one marker per side, at the leftmost visible candle that hits
                // the extreme. Later ties are ignored.
                var hasDrawnMax = false
                var hasDrawnMin = false
                for (j in valuePoints.indices step 2) {
                    val x = valuePoints.get(j)
                    val y = valuePoints.get(j + 1)

                    if (!mViewPortHandler.isInBoundsRight(x)
                    ) break

                    if (!mViewPortHandler.isInBoundsLeft(x) ||
                        !mViewPortHandler.isInBoundsY(
                            y
                        )
                    ) {
                        continue
                    }
                    val index = j / 2 + mXBounds.min
                    val entryForIndex = dataSet.getEntryForIndex(index)
                    val high = entryForIndex.high
                    val low = entryForIndex.low

                    // Exact float equality matches because focusMax was taken from these same
                    // entry fields in the first pass.
                    if (high == focusMax && shouldDrawFocusMax && !hasDrawnMax) {
                        hasDrawnMax = true
                        val point = floatArrayOf(entryForIndex.x, high)
                        trans.pointValuesToPixel(point)
                        // The cast requires each FocusMaxMin set that reaches a marker to be a
                        // CandleDataSetV2, which supplies the marker colors and text size.
                        val candleDataSet = dataSet as CandleDataSetV2
                        drawFocusMinMaxValue(
                            c,
                            candleDataSet,
                            high,
                            entryForIndex,
                            point[0],
                            point[1],
                            candleDataSet.focusMaxTextColor
                        )
                    }

                    if (low == focusMin && shouldDrawFocusMin && !hasDrawnMin) {
                        hasDrawnMin = true
                        val point = floatArrayOf(entryForIndex.x, low)
                        trans.pointValuesToPixel(point)
                        val candleDataSet = dataSet as CandleDataSetV2
                        drawFocusMinMaxValue(
                            c,
                            candleDataSet,
                            low,
                            entryForIndex,
                            point[0],
                            point[1],
                            candleDataSet.focusMinTextColor
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws one formatted value with an arrow pointing at its candle, on the side picked from the
     * candle's position in the visible range.
     */
    private fun drawFocusMinMaxValue(
        canvas: Canvas?,
        dataSet: CandleDataSetV2,
        value: Float,
        entry: CandleEntry,
        x: Float,
        y: Float,
        color: Int
    ) {
        val formatter = dataSet.valueFormatter
        focusMaxMinPaint.color = color
        focusMaxMinPaint.textSize = Utils.convertDpToPixel(dataSet.focusTextSize)
        // Compares the entry's x with the midpoint of the visible index range. With min 10 and max
        // 40 the midpoint is 25, so an entry at x 30 gets its text left of the candle, and an
        // entry at x 20 gets it to the right.
        val drawRight = (mXBounds.max + mXBounds.min) / 2f <= entry.getX()
        if (drawRight) {
            focusMaxMinPaint.textAlign = Paint.Align.LEFT
            val formatted = "${formatter.getFormattedValue(value)}→"
            // Starting a left-aligned string at x minus its width makes it end exactly at the
            // candle, with the arrow touching it. A null canvas draws nothing.
            canvas?.drawText(
                formatted,
                x - Utils.calcTextWidth(focusMaxMinPaint, formatted).toFloat(),
                y,
                focusMaxMinPaint
            )
        } else {
            focusMaxMinPaint.textAlign = Paint.Align.LEFT
            canvas?.drawText(
                "←${formatter.getFormattedValue(value)}",
                x,
                y,
                focusMaxMinPaint
            )
        }
    }

    /**
     * Replaces the inherited extras drawing with the deduction triangles alone.
     */
    override fun drawExtras(c: Canvas) {
        drawMADeductions(c)
    }

    /**
     * Only the chart's first candle set is considered, and only when it is a CandleDataSetV2 with
     * deductions enabled and at least one entry.
     */
    override fun drawMADeductions(canvas: Canvas) {
        val dataSets = mChart.candleData.dataSets
        val dataSet = dataSets.firstOrNull()
        if (dataSet is CandleDataSetV2 && dataSet.isDrawMADeductions) {
            val countWhereMADeductionIsOn = dataSet.entryCount
            if (countWhereMADeductionIsOn >= 1
            ) {
                mXBounds.set(mChart, dataSet)

                val trans = mChart.getTransformer(dataSet.axisDependency)
                val valuePoints =
                    trans.generateTransformedValuesCandle(
                        dataSet,
                        mAnimator.phaseX,
                        mAnimator.phaseY,
                        mXBounds.min,
                        mXBounds.max
                    )
                for (j in valuePoints.indices step 2) {
                    val x = valuePoints.get(j)
                    val y = valuePoints.get(j + 1)

                    if (!mViewPortHandler.isInBoundsRight(x)
                    ) break

                    if (!mViewPortHandler.isInBoundsLeft(x) ||
                        !mViewPortHandler.isInBoundsY(
                            y
                        )
                    ) {
                        continue
                    }

                    // Entry index is derived from the pair position as in the focus pass. Negative
                    // indices are skipped before the entry lookup.
                    val index = j / 2 + mXBounds.min
                    if (index < 0) continue
                    val entryForIndex = dataSet.getEntryForIndex(index)

                    // A deduction with value N marks the entry N positions before the end: with
                    // 100 entries, value 20 matches index 80. find returns the first match, so
                    // when two deductions share a value only the first is drawn.
                    val maDeduction = dataSet.maDeductions.find {
                        dataSet.entryCount - it.value == index
                    }
                    if (maDeduction != null) {
                        val width = maDeduction.width
                        val height = maDeduction.height
                        trans.getPixelForValues(entryForIndex.x, entryForIndex.y)
                        val screenPoint =
                            trans.getPixelForValues(entryForIndex.x, entryForIndex.y)

                        // triangle pointing up from the bottom of the content area
                        val trianglePath = Path().apply {
                            // The apex sits height pixels above contentBottom at the candle's x,
                            // and the base spans width centred on that x. Width 12 at x 200 gives
                            // a base from 194 to 206.
                            this.moveTo(
                                screenPoint.x.toFloat(),
                                mViewPortHandler.contentBottom() - height
                            )
                            this.lineTo(
                                screenPoint.x.toFloat() - width / 2f,
                                mViewPortHandler.contentBottom()
                            )
                            this.lineTo(
                                screenPoint.x.toFloat() + width / 2f,
                                mViewPortHandler.contentBottom()
                            )
                            this.lineTo(
                                screenPoint.x.toFloat(),
                                mViewPortHandler.contentBottom() - height
                            )
                            this.close()
                        }
                        // Each triangle takes its own deduction's color on the shared paint.
                        maDeductionPaint.color = maDeduction.color
                        canvas.drawPath(trianglePath, maDeductionPaint)
                    }
                }
            }
        }
    }

    /**
     * Forwards to highlightWithLabelRenderer, as do the two overrides below, so drawValues gets
     * labels, the highlight list and the highlight state from the delegate.
     */
    override fun drawHighlightLabels(
        c: Canvas,
        e: Entry,
        x: Float,
        y: Float,
        set: HighlightLabel
    ) = highlightWithLabelRenderer.drawHighlightLabels(
        c,
        e,
        x,
        y,
        set
    )

    override fun highlighted(): Array<Highlight>? = highlightWithLabelRenderer.highlighted()

    override fun valuesToHighlight(): Boolean = highlightWithLabelRenderer.valuesToHighlight()
}
