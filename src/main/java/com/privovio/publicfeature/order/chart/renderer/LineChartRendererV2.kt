/*
 * Draws MPAndroidChart line data sets that have a reference value as two-coloured lines and fills,
 * and places highlight labels after the value pass. drawValues runs the base pass first. It then
 * walks the delegated highlights for each HighlightLabel data set, records each highlight's pixel
 * position, and draws labels for the set the highlight points at. drawLinear splits every segment
 * that crosses the reference value and colours the pieces on each side, running drawLinearFill
 * before any line is drawn. drawLinearFill walks the visible range in chunks and asks
 * generateFilledPath for one closed polygon above the reference and one below it per chunk, while
 * data sets without a reference value fall through to the base renderer.
 */
package com.privovio.publicfeature.order.chart.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.privovio.publicfeature.order.chart.dataset.LineDataSetV2
import com.privovio.publicfeature.order.chart.dataset.highlight.HighlightLabel
import com.privovio.publicfeature.order.chart.renderer.highlighlabel.HighlightLabelRenderer
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max
import kotlin.math.min

/**
 * Rendering is inherited from LineChartRenderer, and the HighlightLabelRenderer calls made here,
 * such as highlighted() and drawHighlightLabels, are forwarded to the injected
 * highlightWithLabelRenderer.
 */
class LineChartRendererV2(
    private val highlightWithLabelRenderer: HighlightLabelRenderer,
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) :
    LineChartRenderer(chart, animator, viewPortHandler), HighlightLabelRenderer by highlightWithLabelRenderer {

    /**
     * Runs after the base value labels, so highlight labels paint over them. The outer loop visits
     * every data set and the inner loop every highlight, so a highlight's draw position is set
     * once per qualifying data set, while its label is drawn only when the highlight belongs to
     * that same data set.
     */
    override fun drawValues(c: Canvas) {
        super.drawValues(c)
        mChart.lineData.dataSets.forEach { dataSet ->
            if (dataSet !is HighlightLabel) {
                return@forEach
            }
            //判斷是否繪製highlightLabel
            if (dataSet.isDrawLabel.not() || valuesToHighlight().not()) {
                // This skips only this data set; later data sets are still visited.
                return@forEach
            }
            val lineData = mChart.lineData
            // A null highlight array is treated as empty, so nothing is drawn for this data set.
            val indices = highlightWithLabelRenderer.highlighted() ?: emptyArray()
            indices.forEach { highlight ->
                val set: ILineDataSet? =
                    lineData.getDataSetByIndex(highlight.dataSetIndex)
                if (set == null || set.isHighlightEnabled.not()) {
                    return@forEach
                }
                val e = set.getEntryForXValue(highlight.x, highlight.y)

                if (isInBoundsX(e, set)) {
                    // The y value is scaled by the animation phase so the label follows the line
                    // while it animates in.
                    val pix = mChart.getTransformer(set.axisDependency)
                        .getPixelForValues(e.x, e.y * mAnimator.phaseY)
                    highlight.setDraw(pix.x.toFloat(), pix.y.toFloat())
                    // The identity check limits drawing to the data set currently visited by the
                    // outer loop.
                    if (set is LineDataSetV2 && set === dataSet) {
                        drawHighlightLabels(
                            c,
                            e,
                            pix.x.toFloat(),
                            pix.y.toFloat(),
                            set as HighlightLabel
                        )
                    }
                }
            }
        }
    }

    /**
     * Scratch buffer holding one segment, first in value coordinates and then converted in place
     * to pixels.
     */
    private var mLineBuffer = FloatArray(4)

    /**
     * Holds the region above the reference from generateFilledPath, while the inherited
     * mGenerateFilledPathBuffer holds the region below.
     */
    private val mGenerateFilledPathBuffer2 = Path()

    override fun drawLinear(c: Canvas, dataSet: ILineDataSet?) {
        //1,判断是否画參考线
        val referenceLineDataSet = dataSet as? LineDataSetV2
        val isDrawReferenceValue = referenceLineDataSet?.isDrawReferenceValue ?: false
        if (!isDrawReferenceValue) {
            return super.drawLinear(c, dataSet)
        }

        //2,開始画參考线
        val entryCount = referenceLineDataSet!!.entryCount
        val isDrawSteppedEnabled = referenceLineDataSet.mode == LineDataSet.Mode.STEPPED
        // A linear segment needs 2 points and a stepped one needs 4 (horizontal then vertical), so
        // drawLines reads pointsPerEntryPair * 2 floats per segment.
        val pointsPerEntryPair = if (isDrawSteppedEnabled) 4 else 2
        val trans = mChart.getTransformer(referenceLineDataSet.axisDependency)
        val phaseY = mAnimator.phaseY
        mRenderPaint.style = Paint.Style.STROKE
        // if the data-set is dashed, draw on bitmap-canvas
        val canvas = if (referenceLineDataSet.isDashedLineEnabled) mBitmapCanvas else c
        // Sets min, max and range to the entry indices visible in the viewport; both the fill and
        // the loop below use them.
        mXBounds.set(mChart, dataSet)
        //填满區塊
        if (referenceLineDataSet.isDrawFilledEnabled && entryCount > 0) {
            // The fill always goes to c, even when dashed lines go to the bitmap canvas, and it is
            // drawn before any line.
            drawLinearFill(c, referenceLineDataSet, trans, mXBounds)
        }
        //设置參考线
        val referenceValue = referenceLineDataSet.referenceValue * phaseY
        // Starting from 4 floats, this grows the buffer to 8 for linear mode and 16 for stepped
        // mode. At least 8 are needed because a split segment writes indices 4 and 5.
        if (mLineBuffer.size <= pointsPerEntryPair * 2) {
            mLineBuffer = FloatArray(pointsPerEntryPair * 4)
        }
        // Inclusive range from min to min + range, which is max; an index with no entry is
        // skipped.
        for (j in mXBounds.min..mXBounds.range + mXBounds.min) {
            var e: Entry? = referenceLineDataSet.getEntryForIndex(j) ?: continue
            mLineBuffer[0] = e!!.x
            mLineBuffer[1] = e.y * phaseY
            if (j < mXBounds.max) {
                e = referenceLineDataSet.getEntryForIndex(j + 1)
                // Stepped mode draws a horizontal line at the current y to the next x, then a
                // vertical line to the next y.
                if (isDrawSteppedEnabled) {
                    mLineBuffer[2] = e!!.x
                    mLineBuffer[3] = mLineBuffer[1]
                    mLineBuffer[4] = mLineBuffer[2]
                    mLineBuffer[5] = mLineBuffer[3]
                    mLineBuffer[6] = e.x
                    mLineBuffer[7] = e.y * phaseY
                } else {
                    mLineBuffer[2] = e!!.x
                    mLineBuffer[3] = e.y * phaseY
                }
            } else {
                // The last visible entry has no successor, so its segment collapses to a
                // zero-length line at its own point.
                mLineBuffer[2] = mLineBuffer[0]
                mLineBuffer[3] = mLineBuffer[1]
            }
            //如果點繪制跨越了 参考线，需要设置参考线上面一半和下面一半的颜色
            if (mLineBuffer[1] > referenceValue && referenceValue > mLineBuffer[3] ||
                mLineBuffer[3] > referenceValue && referenceValue > mLineBuffer[1]
            ) {
                // Moves the segment end to indices 4 and 5 and writes the crossing point to 2 and
                // 3, giving start, crossing, end. Example: (0,10) to (4,30) with reference 20
                // gives x = (4-0)/(30-10)*(20-10)+0 = 2, so the buffer holds 0,10, 2,20, 4,30.
                mLineBuffer[4] = mLineBuffer[2]
                mLineBuffer[5] = mLineBuffer[3]
                mLineBuffer[3] = referenceValue
                // Uses index 5 for the end y because index 3 has just been overwritten with the
                // reference value.
                mLineBuffer[2] =
                    (mLineBuffer[2] - mLineBuffer[0]) / (mLineBuffer[5] - mLineBuffer[1]) * (referenceValue - mLineBuffer[1]) + mLineBuffer[0]
                trans.pointValuesToPixel(mLineBuffer)
                // Segments are visited left to right, so once a start point is past the right edge
                // no later segment can be visible.
                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break
                // Skips a segment whose real end (indices 4 and 5) is left of the viewport, or
                // whose start is above the top while its end is below the bottom.
                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[4]) ||
                    !mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(
                        mLineBuffer[5]
                    )
                ) continue

                // Pixel y grows downward, so on a non-inverted axis a start lower than the
                // crossing means the first piece lies under the reference and takes the less-than
                // colour, while the second takes the more-than colour.
                if (mLineBuffer[1] > mLineBuffer[3]) {
                    mRenderPaint.color = referenceLineDataSet.referenceValueLessThenColor
                    // Offset 0 with 4 floats draws start to crossing, and offset 2 with 4 floats
                    // draws crossing to end.
                    canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                    mRenderPaint.color = referenceLineDataSet.referenceValueMoreThenColor
                    canvas.drawLines(mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                } else {
                    mRenderPaint.color = referenceLineDataSet.referenceValueMoreThenColor
                    canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                    mRenderPaint.color = referenceLineDataSet.referenceValueLessThenColor
                    canvas.drawLines(mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                }

            } else {
                // Reached by segments that stay on one side of the reference or only touch it, by
                // the last point, and by every stepped segment, since index 3 then equals index 1
                // and the strict test above cannot pass.
                trans.pointValuesToPixel(mLineBuffer)

                if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break

                if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2]) ||
                    !mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(
                        mLineBuffer[3]
                    )
                ) continue

                // The whole segment takes the data set colour for its start index.
                mRenderPaint.color = referenceLineDataSet.getColor(j)
                canvas.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
            }
        }
    }

    /**
     * Fills the area between the line and the reference value: above it with the more-than colour
     * and below it with the less-than colour, or with fillDrawable for both when one is set.
     */
    override fun drawLinearFill(
        c: Canvas,
        dataSet: ILineDataSet,
        trans: Transformer,
        bounds: BarLineScatterCandleBubbleRenderer.XBounds
    ) {
        //1,判断是否画參考线
        val referenceLineDataSet = dataSet as? LineDataSetV2
        val isDrawReferenceValue = referenceLineDataSet?.isDrawReferenceValue ?: false
        if (!isDrawReferenceValue) {
            return super.drawLinearFill(c, dataSet, trans, bounds)
        }

        val filled = mGenerateFilledPathBuffer
        // Last visible entry index, the upper limit for every chunk.
        val boundsRangeCount = bounds.min + bounds.range
        var iterations = 0
        var curStartBoundsIndex = 0
        var curEndBoundsIndex = 0
        // Walks the range in chunks of 128 indices whose ends share one index so neighbouring
        // fills meet. Example: min 0 and range 300 give 0..128, 128..256 and 256..300; the next
        // start, 384, exceeds its end of 300 and ends the loop.
        do {
            curStartBoundsIndex = bounds.min + iterations * 128
            curEndBoundsIndex = curStartBoundsIndex + 128
            curEndBoundsIndex =
                if (curEndBoundsIndex > boundsRangeCount) boundsRangeCount else curEndBoundsIndex
            if (curStartBoundsIndex <= curEndBoundsIndex) {
                // create a new path
                generateFilledPath(
                    referenceLineDataSet!!,
                    curStartBoundsIndex,
                    curEndBoundsIndex,
                    mGenerateFilledPathBuffer2,
                    filled
                )
                // The paths are built in value space and converted to pixels only after
                // generation.
                trans.pathValueToPixel(mGenerateFilledPathBuffer2)
                trans.pathValueToPixel(filled)
                val drawable = referenceLineDataSet.fillDrawable
                if (drawable != null) {
                    drawFilledPath(c, mGenerateFilledPathBuffer2, drawable)
                    drawFilledPath(c, filled, drawable)
                } else {
                    // The above-reference path gets the more-than colour and the below-reference
                    // path the less-than colour, both using the fill alpha.
                    drawFilledPath(
                        c,
                        mGenerateFilledPathBuffer2,
                        referenceLineDataSet.referenceValueMoreThenColor,
                        referenceLineDataSet.fillAlpha
                    )
                    drawFilledPath(
                        c,
                        filled,
                        referenceLineDataSet.referenceValueLessThenColor,
                        referenceLineDataSet.fillAlpha
                    )
                }
            }
            iterations++
        } while (curStartBoundsIndex <= curEndBoundsIndex)
    }

    /**
     * Builds two closed polygons for entries startIndex..endIndex. upFilled covers the parts of
     * the line above the reference and downFilled the parts below, each bounded by the reference
     * line. Comparisons use raw y values, while points are placed at y times phaseY. An entry
     * equal to the reference goes into both paths.
     */
    private fun generateFilledPath(
        dataSet: LineDataSetV2,
        startIndex: Int,
        endIndex: Int,
        upFilled: Path,
        downFilled: Path
    ) {
        val referenceValue = dataSet.referenceValue
        val phaseY = mAnimator.phaseY
        val scaledReferenceValue = referenceValue * phaseY
        val isDrawSteppedEnabled = dataSet.mode == LineDataSet.Mode.STEPPED
        upFilled.reset()
        downFilled.reset()
        val entryFrom = dataSet.getEntryForIndex(startIndex)
        // Both paths start on the reference line at the first x, so close() later runs back along
        // that line.
        downFilled.moveTo(entryFrom.x, scaledReferenceValue)
        upFilled.moveTo(entryFrom.x, scaledReferenceValue)
        when (entryFrom.y.compareTo(referenceValue)) {
            1 -> { // too big
                upFilled.lineTo(entryFrom.x, entryFrom.y * phaseY)
            }
            -1 -> { // too little
                downFilled.lineTo(entryFrom.x, entryFrom.y * phaseY)
            }
            else -> {// same
                upFilled.lineTo(entryFrom.x, entryFrom.y * phaseY)
                downFilled.lineTo(entryFrom.x, entryFrom.y * phaseY)
            }
        }
        var previousEntry = entryFrom
        var currentEntry: Entry? = null
        // Does not run when startIndex equals endIndex; currentEntry then stays null and the
        // closing step below adds nothing.
        for (i in startIndex + 1..endIndex) {
            currentEntry = dataSet.getEntryForIndex(i)
            if (isDrawSteppedEnabled) {
                // In stepped mode the horizontal step at the previous y goes to the path on its side.
                if (previousEntry.y >= referenceValue) upFilled.lineTo(currentEntry.x, previousEntry.y * phaseY)
                if (previousEntry.y <= referenceValue) downFilled.lineTo(currentEntry.x, previousEntry.y * phaseY)
            }
            // Only the sign of this comparison is used to choose the side.
            val currentEntryEqual = currentEntry.y.compareTo(referenceValue)
            when {
                currentEntryEqual > 0 -> { // too big
                    // The test is inclusive, so a previous entry lying exactly on the reference
                    // also counts as a crossing; the inserted point then falls at the previous x.
                    if (isBenchmarkYBetweenTwoEntries(
                            previousEntry = previousEntry,
                            currentEntry = currentEntry,
                            benchmarkY = referenceValue
                        )
                    ) {
                        // Stepped mode crosses on the vertical at the current x, while linear mode
                        // interpolates. Both paths get the crossing point so each can close its
                        // region there.
                        val insertX = if (isDrawSteppedEnabled) currentEntry.x else getBenchmarkXBetweenTwoEntries(
                            previousEntry = previousEntry,
                            currentEntry = currentEntry,
                            benchmarkY = referenceValue
                        )
                        upFilled.lineTo(insertX, scaledReferenceValue)
                        downFilled.lineTo(insertX, scaledReferenceValue)
                    }
                    upFilled.lineTo(currentEntry.x, currentEntry.y * phaseY)
                }
                currentEntryEqual < 0 -> {// too little
                    if (isBenchmarkYBetweenTwoEntries(
                            previousEntry = previousEntry,
                            currentEntry = currentEntry,
                            benchmarkY = referenceValue
                        )
                    ) {
                        val insertX = if (isDrawSteppedEnabled) currentEntry.x else getBenchmarkXBetweenTwoEntries(
                            previousEntry = previousEntry,
                            currentEntry = currentEntry,
                            benchmarkY = referenceValue
                        )
                        upFilled.lineTo(insertX, scaledReferenceValue)
                        downFilled.lineTo(insertX, scaledReferenceValue)
                    }
                    downFilled.lineTo(currentEntry.x, currentEntry.y * phaseY)
                }
                else -> { // same
                    upFilled.lineTo(currentEntry.x, currentEntry.y * phaseY)
                    downFilled.lineTo(currentEntry.x, currentEntry.y * phaseY)
                }
            }
            previousEntry = currentEntry
        }

        // Drops each path back to the reference line at the last x, so close() returns along the
        // reference to the start.
        currentEntry?.let {
            when (it.y.compareTo(referenceValue)) {
                1 -> { // too big
                    upFilled.lineTo(it.x, scaledReferenceValue)
                }
                -1 -> { // too little
                    downFilled.lineTo(it.x, scaledReferenceValue)
                }
                else -> {// same
                    upFilled.lineTo(it.x, scaledReferenceValue)
                    downFilled.lineTo(it.x, scaledReferenceValue)
                }
            }
        }
        upFilled.close()
        downFilled.close()
    }

    /**
     * Linear interpolation of the x where the segment reaches benchmarkY. Example: (2,5) to (6,13)
     * with benchmark 9 gives (6-2)/(13-5)*(9-5)+2 = 4. Callers reach it only after a crossing test
     * with the current y strictly off the benchmark, so the two y values differ and the divisor is
     * not zero.
     */
    private fun getBenchmarkXBetweenTwoEntries(
        previousEntry: Entry,
        currentEntry: Entry,
        benchmarkY: Float
    ): Float {
        val previousEntryX = previousEntry.x
        val previousEntryY = previousEntry.y
        val insertX =
            ((currentEntry.x - previousEntryX) / (currentEntry.y - previousEntryY)) * (benchmarkY - previousEntryY) + previousEntryX
        return insertX
    }

    /**
     * True when benchmarkY lies in the closed range between the two y values, in either order.
     */
    private fun isBenchmarkYBetweenTwoEntries(
        previousEntry: Entry,
        currentEntry: Entry,
        benchmarkY: Float
    ): Boolean {
        return (min(previousEntry.y, currentEntry.y)..max(previousEntry.y, currentEntry.y)).contains(
            benchmarkY
        )
    }
}
