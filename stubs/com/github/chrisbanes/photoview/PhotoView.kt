/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only by JitPack): an ImageView
 * that reports single taps with where they landed. Zooming is not reproduced: the scale stays 1, so
 * no drag is reported and a parent may always take over the touch.
 */
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

fun interface OnViewTapListener {
    fun onViewTap(view: View, x: Float, y: Float)
}

fun interface OnViewDragListener {
    fun onDrag(dx: Float, dy: Float)
}

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var viewTapListener: OnViewTapListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            viewTapListener?.onViewTap(this@PhotoView, e.x, e.y) ?: return false
            return true
        }
    })

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
    }

    /** The zoom: always 1. */
    val scale: Float
        get() = 1f

    /** Drags move a zoomed image; without zoom there are none to report. */
    fun setOnViewDragListener(listener: OnViewDragListener?) = Unit

    /** Whether the parent may take a drag at the image's edge; unzoomed it always may. */
    fun setAllowParentInterceptOnEdge(allow: Boolean) = Unit

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
}
