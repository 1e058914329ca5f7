/*
 * Draws a two-colour ring-and-dot marker at each highlighted point of a line chart. For every
 * highlight it fetches the data set by index through the LineDataProvider. It skips the highlight
 * when the set is missing, does not implement HighlightCircle, or has the circle switched off, and
 * also when the matched entry's x is outside the visible range. Colours and border width come from
 * LineDataSetV2 when the set is one; otherwise they are white and 1. Two Paint fields are shared
 * by all highlights, and each iteration sets their colours before drawing.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.highlight.circle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.LineDataSetV2
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight.HighlightCircle
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider

/**
 * 繪製 highlight point circle
 */
class HighlightCircleRendererDelegate(
    private val dataProvider: LineDataProvider,
) : HighlightCircleRenderer {

    /**
     * Both paints keep Paint's default FILL style and are reused for every highlight; only their
     * colour changes inside the loop.
     */
    private val highlightCircleCenterPen = Paint()
    private val highlightCircleBorderPen = Paint()

    override fun drawHighlightCircle(
        c: Canvas,
        indices: List<Highlight>
    ) {
        for(highlight in indices){
            // 取得highlight point所在 data set
            val dataSet = dataProvider.lineData.getDataSetByIndex(highlight.dataSetIndex)
            // Each condition drops only the current highlight; after this check the smart cast
            // lets the code below use HighlightCircle members on dataSet.
            if(
                dataSet == null
                ||
                dataSet !is HighlightCircle
                || !dataSet.isDrawHighlightCircle
            ) {
                continue
            }

            // 取得 highlight 對應的 entry
            val entry = dataSet.getEntryForXValue(
                highlight.x,
                highlight.y
            )
            // Visibility is tested on the matched entry's x, not on highlight.x, against the
            // chart's current visible window; an entry exactly on either bound counts as visible.
            val lowestVisibleX = dataProvider.lowestVisibleX
            val highestVisibleX = dataProvider.highestVisibleX
            val positionX = entry.x
            val isVisible = lowestVisibleX <= positionX && positionX <= highestVisibleX

            // `continue` skips only this highlight, so later visible highlights are still
            // drawn.
            if (isVisible.not()) {
                // Skip rendering if highlight point is out of available area.
                continue
            }

            // For a set that is not a LineDataSetV2, both centre and border are white, so the two
            // circles merge into one white disc.
            highlightCircleCenterPen.color = (dataSet as? LineDataSetV2)?.getCircleCenterColor(entry) ?: Color.WHITE
            highlightCircleBorderPen.color = (dataSet as? LineDataSetV2)?.getCircleBorderColor(entry) ?: Color.WHITE

            val circleRadius = dataSet.circleRadius
            // The width defaults to 1 when the set is not a LineDataSetV2, and it is converted
            // with dpToPx before being added to the radius.
            val borderPenWidth = (dataSet as? LineDataSetV2)?.highlightCircleBorderWidth ?: 1
            // Example: circleRadius 4 and a converted width of 2 give an outer radius of 6,
            // leaving a ring 2 units wide once the centre is painted.
            val borderRadius = circleRadius + borderPenWidth.dpToPx()
            // The larger border circle must be drawn first, because the centre circle drawn next
            // covers its middle; in the reverse order the border would hide the centre.
            c.drawCircle(
                highlight.drawX,
                highlight.drawY,
                borderRadius,
                highlightCircleBorderPen
            )
            c.drawCircle(
                highlight.drawX,
                highlight.drawY,
                circleRadius,
                highlightCircleCenterPen
            )
        }
    }
}
