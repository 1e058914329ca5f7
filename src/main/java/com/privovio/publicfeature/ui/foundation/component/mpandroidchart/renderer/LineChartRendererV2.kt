/*
 * Draws line charts in which a data set can be split at a reference price, so that line segments
 * and area fills above and below that level get separate colors or drawables; any other data set
 * falls back to the stock LineChartRenderer drawing. Highlight labels, highlight circles, focus
 * max/min labels and event labels come from four injected renderers. The class implements their
 * interfaces by delegation and calls them after the base drawing in drawValues, drawHighlighted
 * and drawExtras. drawLinear first calls drawLinearFill, which builds two closed paths per chunk
 * with generateFilledPath, and then strokes each segment through a shared float buffer. All passes
 * reuse per-renderer buffers and the inherited paint, so each call overwrites the state the
 * previous one left behind.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.eventlabel.EventLabelRenderer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.focusmaxmin.FocusMaxMinRenderer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.circle.HighlightCircleRenderer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.label.HighlightLabelRenderer
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The constructor's four renderers supply the delegated interface methods; only the focus renderer
 * is kept as a field, because drawFocusMaxMinValues forwards to it explicitly.
 */
class LineChartRendererV2(
    highlightWithLabelRenderer: HighlightLabelRenderer,
    highlightWithCircleRenderer: HighlightCircleRenderer,
    private val focusMaxMinLabelRenderer: FocusMaxMinRenderer,
    eventLabelRenderer: EventLabelRenderer,
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) :
    LineChartRenderer(chart, animator, viewPortHandler),
    FocusMaxMinRenderer by focusMaxMinLabelRenderer,
    HighlightLabelRenderer by highlightWithLabelRenderer,
    HighlightCircleRenderer by highlightWithCircleRenderer,
    EventLabelRenderer by eventLabelRenderer {

    /**
     * Starts at 4 floats and is replaced on first use in drawLinear: 8 floats for plain lines, 16
     * for stepped ones. It holds one segment in chart values until pointValuesToPixel converts it
     * in place.
     */
    private var mLineBuffer = FloatArray(4)

    /**
     * Holds the area above the reference price; the inherited mGenerateFilledPathBuffer holds the
     * area below.
     */
    private val mGenerateFilledPathBuffer2 = Path()

    /**
     * Runs after the base value text, so highlight labels are painted over it.
     */
    override fun drawValues(c: Canvas) {
        super.drawValues(c)

        mChart.lineData.dataSets.forEach { dataSet ->
            if (dataSet is HighlightLabel) {
                // This skips only this data set; later data sets are still visited.
                if (!dataSet.isDrawLabel || !valuesToHighlight()) return@forEach

                val lineData = mChart.lineData

                for (highlight in highlighted().orEmpty()) {
                    // Highlights hold a data set index, so the set is resolved again and compared
                    // by identity with the set being visited.
                    val set = lineData.getDataSetByIndex(highlight.dataSetIndex)

                    // Only this data set's highlights are labelled here.
                    if (set !== dataSet) continue
                    if (set == null || !set.isHighlightEnabled) continue

                    // Takes the entry nearest the highlighted x and y; the next line drops it if
                    // it lies outside the visible x range.
                    val e = set.getEntryForXValue(highlight.x, highlight.y)

                    if (!isInBoundsX(e, set)) continue

                    // Multiplying y by phaseY keeps the label on the line while the vertical
                    // animation runs.
                    val pos = mChart.getTransformer(set.axisDependency)
                        .getPixelForValues(e.x, e.y * mAnimator.phaseY)

                    // Stores the pixel position on the highlight so later passes can reuse it.
                    highlight.setDraw(pos.x.toFloat(), pos.y.toFloat())

                    // draw the highlight labels
                    when (set) {
                        is LineDataSetV2 -> {
                            // Only LineDataSetV2 sets get labels; other HighlightLabel sets pass
                            // through here without drawing.
                            drawHighlightLabels(
                                c,
                                e,
                                pos.x.toFloat(),
                                pos.y.toFloat(),
                                set
                            )
                        }
                    }
                }
            }
        }
    }

    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        // Sets without a reference price use the library's own line drawing unchanged.
        if (dataSet !is LineDataSetV2 || !dataSet.isDrawReferencePrice) {
            super.drawLinear(c, dataSet)
            return
        }

        val entryCount = dataSet.entryCount

        val isDrawSteppedEnabled = dataSet.mode === LineDataSet.Mode.STEPPED
        // A stepped segment is stored as two lines (horizontal, then vertical), which is four
        // points instead of two.
        val pointsPerEntryPair = if (isDrawSteppedEnabled) 4 else 2

        val trans = mChart.getTransformer(dataSet.axisDependency)

        val phaseY = mAnimator.phaseY
        mRenderPaint.style = Paint.Style.STROKE
        mRenderPaint.alpha = 1
        // Dashed lines go into the inherited bitmap canvas, while the fill below is always drawn
        // straight on c.
        val canvas = if (dataSet.isDashedLineEnabled) mBitmapCanvas else c

        mXBounds.set(mChart, dataSet)

        // The fill is drawn before any line, so lines sit on top of it.
        if (dataSet.isDrawFilledEnabled && entryCount > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds)
        }

        // Scaled like the y values in the buffer, so comparisons and interpolation stay in the
        // same units.
        val referencePrice = dataSet.referencePrice * phaseY

        // Example: 4 <= 2*2 gives 8 floats for plain mode; 8 <= 4*2 gives 16 for stepped. Later
        // calls in the same mode keep the array.
        if (mLineBuffer.size <= pointsPerEntryPair * 2) {
            mLineBuffer = FloatArray(pointsPerEntryPair * 4)
        }

        // Inclusive range: the last visible index gets a zero-length segment from the else branch
        // below.
        for (j in mXBounds.min..mXBounds.range + mXBounds.min) {
            var e = dataSet.getEntryForIndex(j) ?: continue
            mLineBuffer[0] = e.x
            mLineBuffer[1] = e.y * phaseY

            if (j < mXBounds.max) {
                // Not null-checked, unlike the entry above; it relies on j + 1 still being a valid
                // index.
                e = dataSet.getEntryForIndex(j + 1)
                if (isDrawSteppedEnabled) {
                    mLineBuffer[2] = e.x
                    mLineBuffer[3] = mLineBuffer[1]
                    mLineBuffer[4] = mLineBuffer[2]
                    mLineBuffer[5] = mLineBuffer[1]
                    mLineBuffer[6] = e.x
                    mLineBuffer[7] = e.y * phaseY
                } else {
                    mLineBuffer[2] = e.x
                    mLineBuffer[3] = e.y * phaseY
                }
            } else {
                // At the last index the end repeats the start, so drawLines paints nothing
                // visible.
                mLineBuffer[2] = mLineBuffer[0]
                mLineBuffer[3] = mLineBuffer[1]
            }

            // True only when the reference lies strictly between the start y and the end y. In
            // stepped mode index 3 equals index 1, so every stepped segment takes the plain
            // branch.
            if ((mLineBuffer[1] > referencePrice && referencePrice > mLineBuffer[3])
                || (mLineBuffer[3] > referencePrice && referencePrice > mLineBuffer[1])
            ) {
                // keep the segment end, then split the segment at the reference price
                mLineBuffer[4] = mLineBuffer[2]
                mLineBuffer[5] = mLineBuffer[3]

                mLineBuffer[3] = referencePrice
                // Linear interpolation of the crossing x. Example: start (0, 10), end (4, 2),
                // reference 6 gives 0 + 4 / -8 * -4 = 2, so the buffer becomes start, crossing (2,
                // 6), end. The denominator is never zero here, because the test above needs
                // distinct y values.
                mLineBuffer[2] =
                    mLineBuffer[0] + (mLineBuffer[4] - mLineBuffer[0]) / (mLineBuffer[5] - mLineBuffer[1]) * (referencePrice - mLineBuffer[1])

                // Converts all buffer pairs in place, so indices 0 to 5 are now pixels.
                trans.pointValuesToPixel(mLineBuffer)

                // Later entries start further right when entries are ordered by x, so the loop can
                // stop.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break

                // Skips the segment when its end is left of the content area, or when the start
                // fails isInBoundsTop and the end fails isInBoundsBottom.
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[4])
                    || (!mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(
                        mLineBuffer[5]
                    ))
                ) continue

                // Pixel y grows downward, so on a non-inverted axis a larger start y means the
                // start is below the reference. The half from offset 0 (start to crossing) gets
                // the down color; the half from offset 2 (crossing to end) gets the up color.
                if (mLineBuffer[1] > mLineBuffer[3]) {
                    mRenderPaint.color = dataSet.priceGoDownColor
                    canvas.drawLines(
                        mLineBuffer,
                        0,
                        pointsPerEntryPair * 2,
                        mRenderPaint
                    )

                    mRenderPaint.color = dataSet.priceGoUpColor
                    canvas.drawLines(
                        mLineBuffer,
                        2,
                        pointsPerEntryPair * 2,
                        mRenderPaint
                    )
                } else {
                    mRenderPaint.color = dataSet.priceGoUpColor
                    canvas.drawLines(
                        mLineBuffer,
                        0,
                        pointsPerEntryPair * 2,
                        mRenderPaint
                    )

                    mRenderPaint.color = dataSet.priceGoDownColor
                    canvas.drawLines(
                        mLineBuffer,
                        2,
                        pointsPerEntryPair * 2,
                        mRenderPaint
                    )
                }
            } else {
                // Converts only the points this branch draws; for plain mode indices 4 and above
                // still hold stale data, but the draw count below never reaches them.
                trans.pointValuesToPixel(mLineBuffer)

                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break

                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2])
                    || (!mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(
                        mLineBuffer[3]
                    ))
                ) continue

                // Unsplit segments use the set's ordinary per-index color, not the up or down
                // colors.
                mRenderPaint.color = dataSet.getColor(j)

                // Four floats draw one line in plain mode; eight draw the horizontal and vertical
                // step lines in stepped mode.
                canvas.drawLines(
                    mLineBuffer,
                    0,
                    pointsPerEntryPair * 2,
                    mRenderPaint
                )
            }
        }
    }

    /**
     * Fills the area between the line and the reference price in up-side and down-side pieces, a
     * chunk of at most 128 entry gaps at a time.
     */
    override fun drawLinearFill(
        c: Canvas,
        dataSet: ILineDataSet,
        trans: Transformer,
        bounds: BarLineScatterCandleBubbleRenderer.XBounds
    ) {
        if (dataSet !is LineDataSetV2 || !dataSet.isDrawReferencePrice) {
            super.drawLinearFill(c, dataSet, trans, bounds)
            return
        }

        // Local copies of the two reused paths; the inherited one receives the down area, the
        // field declared above the up area.
        val mGenerateFilledPathBuffer = mGenerateFilledPathBuffer
        val mGenerateFilledPathBuffer2 = mGenerateFilledPathBuffer2
        val startingIndex = bounds.min
        val endingIndex = startingIndex + bounds.range
        val chunkSize = 128
        var currentStartIndex = 0
        var currentEndIndex = chunkSize
        var iterations = 0
        // Example: min 0, range 300 gives chunks [0,128], [128,256] and [256,300]; the next start,
        // 384, is past the end and stops the loop. Adjacent chunks share their boundary entry, so
        // their fills meet.
        do {
            currentStartIndex = startingIndex + iterations * chunkSize
            currentEndIndex = currentStartIndex + chunkSize
            currentEndIndex = if (currentEndIndex > endingIndex) endingIndex else currentEndIndex

            // With range 0 this still runs once, for a chunk of a single entry.
            if (currentStartIndex <= currentEndIndex) {
                // create a new path
                generateFilledPath(
                    dataSet,
                    currentStartIndex,
                    currentEndIndex,
                    mGenerateFilledPathBuffer2,
                    mGenerateFilledPathBuffer
                )

                // Both paths are built in chart values and must be converted before drawing.
                trans.pathValueToPixel(mGenerateFilledPathBuffer2)
                trans.pathValueToPixel(mGenerateFilledPathBuffer)

                // draw the filled path
                if (dataSet.priceGoUpFillDrawable != null && dataSet.priceGoDownFillDrawable != null) {
                    drawFilledPath(c, mGenerateFilledPathBuffer2, dataSet.priceGoUpFillDrawable!!)
                    drawFilledPath(c, mGenerateFilledPathBuffer, dataSet.priceGoDownFillDrawable!!)
                } else {
                    drawFilledPath(
                        c,
                        mGenerateFilledPathBuffer2,
                        dataSet.priceGoUpFillColor,
                        dataSet.fillAlpha
                    )

                    drawFilledPath(
                        c,
                        mGenerateFilledPathBuffer,
                        dataSet.priceGoDownFillColor,
                        dataSet.fillAlpha
                    )
                }
            }
            iterations++
        } while (currentStartIndex <= currentEndIndex)
    }

    /**
     * Builds two closed outlines that each start and end on the reference line. Example: reference
     * 5 with entries (0, 3) and (2, 7): down goes (0,5), (0,3), (1,5); up goes (0,5), (1,5),
     * (2,7), (2,5); close() returns each outline to its start.
     */
    private fun generateFilledPath(
        dataSet: LineDataSetV2,
        startIndex: Int,
        endIndex: Int,
        upFilled: Path,
        downFilled: Path
    ) {
        val referencePrice = dataSet.referencePrice
        val phaseY = mAnimator.phaseY
        val scaledReferencePrice = referencePrice * phaseY
        val isStepped = dataSet.mode === LineDataSet.Mode.STEPPED
        upFilled.reset()
        downFilled.reset()

        var current: Entry? = null
        val index = startIndex + 1

        // Reads the first entry without a null check, so startIndex must be a valid index.
        var entryTmpCurrent: Entry = dataSet.getEntryForIndex(startIndex)

        // Both outlines begin on the reference line below or above the first entry.
        downFilled.moveTo(entryTmpCurrent.x, scaledReferencePrice)
        upFilled.moveTo(entryTmpCurrent.x, scaledReferencePrice)

        // Comparisons use unscaled values; an entry exactly at the reference is added to both
        // outlines.
        when {
            referencePrice < entryTmpCurrent.y -> // draw a line to the first value
                upFilled.lineTo(entryTmpCurrent.x, entryTmpCurrent.y * phaseY)
            referencePrice > entryTmpCurrent.y -> // draw a line to the first value
                downFilled.lineTo(entryTmpCurrent.x, entryTmpCurrent.y * phaseY)
            else -> {
                // draw a line to the first value
                upFilled.lineTo(entryTmpCurrent.x, entryTmpCurrent.y * phaseY)
                // draw a line to the first value
                downFilled.lineTo(entryTmpCurrent.x, entryTmpCurrent.y * phaseY)
            }
        }

        // create a new path
        for (x in index..endIndex) {
            current = dataSet.getEntryForIndex(x)

            // Entries on the reference get the step in both outlines.
            if (isStepped) {
                // The horizontal step at the previous y goes to the path on its side.
                if (entryTmpCurrent.y >= referencePrice) upFilled.lineTo(current.x, entryTmpCurrent.y * phaseY)
                if (entryTmpCurrent.y <= referencePrice) downFilled.lineTo(current.x, entryTmpCurrent.y * phaseY)
            }

            if (referencePrice < current.y) {
                // A strict crossing adds the reference-level point to both outlines, so each
                // outline returns to the reference line before the other one leaves it.
                if (isRefPriceBetweenTwoEntries(entryTmpCurrent, current, referencePrice)) {
                    // draw a line to reference price
                    val insertX = if (isStepped) current.x else getRefPriceXBetweenTwoEntries(entryTmpCurrent, current, referencePrice)
                    upFilled.lineTo(insertX, scaledReferencePrice)
                    downFilled.lineTo(insertX, scaledReferencePrice)
                }

                // draw a line to the second value
                upFilled.lineTo(current.x, current.y * phaseY)
            } else if (referencePrice > current.y) {
                if (isRefPriceBetweenTwoEntries(entryTmpCurrent, current, referencePrice)) {
                    // draw a line to reference price
                    val insertX = if (isStepped) current.x else getRefPriceXBetweenTwoEntries(entryTmpCurrent, current, referencePrice)
                    upFilled.lineTo(insertX, scaledReferencePrice)
                    downFilled.lineTo(insertX, scaledReferencePrice)
                }

                downFilled.lineTo(current.x, current.y * phaseY)
            } else {
                upFilled.lineTo(current.x, current.y * phaseY)
                downFilled.lineTo(current.x, current.y * phaseY)
            }

            // change the entry
            entryTmpCurrent = current
        }

        // Drops the outline back to the reference at the last x; with a single entry the loop does
        // not run and this is skipped.
        current?.let { last ->
            if (referencePrice < last.y) {
                upFilled.lineTo(last.x, scaledReferencePrice)
            } else if (referencePrice > last.y) {
                downFilled.lineTo(last.x, scaledReferencePrice)
            } else {
                upFilled.lineTo(last.x, scaledReferencePrice)
                downFilled.lineTo(last.x, scaledReferencePrice)
            }
        }

        // Closing links the last reference point to the starting moveTo point along the reference
        // line.
        upFilled.close()
        downFilled.close()
    }

    /**
     * Linear interpolation of the x where the line between two entries reaches refPrice; callers
     * check first that refPrice lies strictly between the two y values, which keeps the divisor
     * non-zero.
     */
    private fun getRefPriceXBetweenTwoEntries(previousEntry: Entry, currentEntry: Entry, refPrice: Float): Float {
        val previousEntryPrice = previousEntry.y
        val previousEntryX = previousEntry.x
        return (currentEntry.x - previousEntryX) / (currentEntry.y - previousEntryPrice) * (refPrice - previousEntryPrice) + previousEntryX
    }

    /**
     * Strict on both sides, so an endpoint lying exactly on refPrice is not a crossing.
     */
    private fun isRefPriceBetweenTwoEntries(previousEntry: Entry, currentEntry: Entry, refPrice: Float): Boolean {
        return previousEntry.y < refPrice && refPrice < currentEntry.y || previousEntry.y > refPrice && refPrice > currentEntry.y
    }

    /**
     * Circles are added after the base highlight lines; nothing is added when the canvas or the
     * highlights are null.
     */
    override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>?) {
        super.drawHighlighted(c, indices)

        c ?: return
        indices ?: return

        drawHighlightCircle(c, indices.toList())
    }

    /**
     * Event labels are drawn after the focus labels and so appear on top of them.
     */
    override fun drawExtras(c: Canvas) {
        super.drawExtras(c)

        getFocusMaxMinValues(c)
        drawEventLabels(c)
    }

    /**
     * Draws, rather than returns, the focus labels for each LineDataSetV2 with isDrawFocus. The
     * scan covers every entry, not only the visible ones.
     */
    private fun getFocusMaxMinValues(c: Canvas) {
        mChart.lineData.dataSets.forEach { set ->
            val dataSet = (set as? LineDataSetV2)?.takeIf { it.isDrawFocus } ?: return@forEach

            val trans = mChart.getTransformer(dataSet.axisDependency)
            val yValueCount = dataSet.entryCount

            var maxEntry: Entry? = null
            var minEntry: Entry? = null

            var j = 0
            while (j < 1 * yValueCount) {
                val e = dataSet.getEntryForIndex(j)

                // With >= and <=, the last of several equal extremes wins; for an empty set both
                // stay null and nothing is drawn.
                if (maxEntry == null || e.y >= maxEntry.y) {
                    maxEntry = e
                }
                if (minEntry == null || e.y <= minEntry.y) {
                    minEntry = e
                }
                j++
            }

            // The Boolean tells the renderer whether the entry is the maximum (true) or the
            // minimum (false).
            val focusMaxMinSettingPairs = listOf(
                Triple(maxEntry, true, dataSet.focusMaxSetting),
                Triple(minEntry, false, dataSet.focusMinSetting)
            )

            val valueFormatter = dataSet.valueFormatter

            focusMaxMinSettingPairs.forEach {
                it.first?.run {
                    drawFocusMaxMinValues(c, this, it.second, it.third, valueFormatter, trans)
                }
            }
        }
    }

    /**
     * Forwards to the same renderer that the interface delegation uses.
     */
    override fun drawFocusMaxMinValues(
        c: Canvas?,
        entry: Entry,
        isMaxValue: Boolean,
        setting: FocusMaxMinSetting,
        valueFormatter: ValueFormatter,
        transformer: Transformer
    ) {
        focusMaxMinLabelRenderer.drawFocusMaxMinValues(c, entry, isMaxValue, setting, valueFormatter, transformer)
    }
}
