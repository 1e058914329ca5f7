/*
 * getItemOffsets reserves space under a row, and onDraw paints the divider into that space. Both
 * use the same rule, positions 0 until itemCount - 1, so the gap and the drawing always match. For
 * example, with 5 items, last is 4 and rows 0 to 3 get a divider. A null divider gives no gap and
 * draws nothing. Heights are at least 1 px.
 */
package com.privovio.publicfeature.order.feature.custom.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.publicfeature.order.ext.dpToPx

/**
 * Draws [divider] below every row but the last, inset by [marginStart] and [marginEnd] dp.
 */
class VerticalMarginItemDecoration(
    private val marginStart: Int,
    private val marginEnd: Int
) : RecyclerView.ItemDecoration() {

    var divider: Drawable? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed can report NO_POSITION (-1), which falls outside the range and gets
        // no gap.
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (position in 0 until last) divider?.intrinsicHeight?.coerceAtLeast(1) ?: 0 else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft + marginStart.dpToPx().toInt()
        val right = parent.width - parent.paddingRight - marginEnd.dpToPx().toInt()
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) !in 0 until last) continue
            // The bottom margin is added so the divider starts below the child's margin, inside
            // the gap reserved by getItemOffsets.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight.coerceAtLeast(1))
            drawable.draw(c)
        }
    }
}
