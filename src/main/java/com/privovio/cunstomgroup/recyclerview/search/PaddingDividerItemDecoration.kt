/*
 * Draws a drawable divider between consecutive children of a RecyclerView that uses
 * LinearLayoutManager orientations, inset by padding on the cross axis. onDraw picks drawVertical
 * or drawHorizontal from the stored orientation. Each pass clips to the parent's padding when
 * clipToPadding is set, then places the drawable against the bottom or right edge of each child's
 * decorated bounds, skipping the last child. getItemOffsets reserves the drawable's intrinsic
 * height or width on each item so the divider has room. The drawable, orientation and padding
 * values are mutable and are read again on every pass.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.integration.R
import kotlin.math.roundToInt

internal class PaddingDividerItemDecoration(
    context: Context,
    drawable: Int,
    orientation: Int,
    @DimenRes paddingRes: Int = R.dimen.default_divider_zero_padding
) : RecyclerView.ItemDecoration() {
    /**
     * Nullable because ContextCompat.getDrawable is nullable; while it is null, onDraw draws
     * nothing and getItemOffsets sets every offset to zero.
     */
    private var _divider: Drawable? = ContextCompat.getDrawable(context, drawable)
    private var _orientation: Int = orientation
    private var _bounds: Rect = Rect()

    /**
     * All four insets start from the same dimension resource, zero padding by default, truncated
     * to whole pixels, and each can be reassigned on its own later; left and right inset vertical
     * dividers, top and bottom inset horizontal ones.
     */
    var paddingLeft = context.resources.getDimension(paddingRes).toInt()
    var paddingRight = context.resources.getDimension(paddingRes).toInt()
    var paddingTop = context.resources.getDimension(paddingRes).toInt()
    var paddingBottom = context.resources.getDimension(paddingRes).toInt()

    fun setDrawable(drawable: Drawable) {
        _divider = drawable
    }

    fun setOrientation(orientation: Int) {
        // Accepts only LinearLayoutManager.VERTICAL or HORIZONTAL and throws
        // IllegalArgumentException for anything else.
        require(!(orientation != LinearLayoutManager.VERTICAL
                && orientation != LinearLayoutManager.HORIZONTAL)) {
            "Invalid orientation. " +
                    "It should be either HORIZONTAL or VERTICAL"
        }
        _orientation = orientation
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || _divider == null) {
            return
        }
        // Any orientation other than HORIZONTAL is drawn as a vertical list.
        if (_orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent)
        } else {
            drawVertical(c, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val drawable = _divider ?: return
        // The save and restore pair keeps the clip below from affecting later drawing on the same
        // canvas.
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            // Example: width 1080, parent padding 16 on each side and divider padding 8 give left
            // 24 and right 1056.
            left = parent.paddingLeft + paddingLeft
            right = parent.width - parent.paddingRight - paddingRight
            //noinspection SuspiciousNameCombination
            canvas.clipRect(
                left, parent.paddingTop,
                right, parent.height - parent.paddingBottom
            )
        } else {
            // Without clipToPadding, only the divider's own insets apply, measured from the
            // parent's edges.
            left = paddingLeft
            right = parent.width - paddingRight
        }
        val childCount = parent.childCount
        // Stops one short of childCount so no divider follows the last attached child; with zero
        // or one child the range is empty and nothing is drawn.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, _bounds)
            // Adding translationY makes the divider follow its item during animations; the
            // drawable fills the bottom intrinsicHeight pixels of the bounds, which is the space
            // getItemOffsets reserved.
            val bottom =
                _bounds.bottom + child.translationY.roundToInt()
            drawable.setBounds(left, bottom - drawable.intrinsicHeight, right, bottom)
            drawable.draw(canvas)
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val drawable = _divider ?: return
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop + paddingTop
            bottom = parent.height - parent.paddingBottom - paddingBottom
            canvas.clipRect(
                parent.paddingLeft, top,
                parent.width - parent.paddingRight, bottom
            )
        } else {
            top = paddingTop
            bottom = parent.height - paddingBottom
        }
        val childCount = parent.childCount
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            // Mirrors the vertical pass on the x axis; the drawable fills the rightmost
            // intrinsicWidth pixels of each child's decorated bounds, shifted by translationX.
            parent.layoutManager?.getDecoratedBoundsWithMargins(child, _bounds)
            val right =
                _bounds.right + child.translationX.roundToInt()
            drawable.setBounds(right - drawable.intrinsicWidth, top, right, bottom)
            drawable.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (_divider == null) {
            outRect[0, 0, 0] = 0
            return
        }
        if (_orientation == LinearLayoutManager.VERTICAL) {
            // Indexed assignment calls Rect.set(left, top, right, bottom), so a vertical list gets
            // only a bottom offset equal to the drawable height, for example 2 px on every item,
            // the last one included.
            outRect[0, 0, 0] = _divider?.intrinsicHeight ?: return
        } else {
            // A horizontal list gets only a right offset equal to the drawable width.
            outRect[0, 0, _divider?.intrinsicWidth ?: return] = 0
        }
    }

}
