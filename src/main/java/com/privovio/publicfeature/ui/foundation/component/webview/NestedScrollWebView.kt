/*
 * Reworks each touch event so that a vertical drag is split between the nested scrolling parent
 * and the WebView's own scrolling. On a move, the drag is first offered to the parent with
 * dispatchNestedPreScroll. The WebView then scrolls by handling an adjusted copy of the event, and
 * the amount it did not scroll is reported with dispatchNestedScroll. nestedOffsetY and lastY
 * carry state across events within one gesture, which starts with startNestedScroll on ACTION_DOWN
 * and ends with stopNestedScroll on ACTION_UP or ACTION_CANCEL. Every NestedScrollingChild3 method
 * delegates to childHelper, which finds and tracks the parent.
 */
package com.privovio.publicfeature.ui.foundation.component.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A WebView that takes part in nested scrolling: a vertical drag is first offered to the nested
 * scrolling parent (a collapsing app bar, a bottom sheet), and the page scrolls by what is left.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild3 {

    private val childHelper = NestedScrollingChildHelper(this)
    /**
     * Reused on every move and overwritten by the helper; index 1 holds the vertical value, and
     * scrollConsumed also serves as the consumed array in the post-scroll dispatch.
     */
    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)
    /**
     * Last finger y in view coordinates, corrected for how far the view itself has moved in the
     * window.
     */
    private var lastY = 0
    /**
     * Total distance the view has moved in the window during the current gesture, used to shift
     * event copies into stable coordinates.
     */
    private var nestedOffsetY = 0

    init {
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A copy is shifted and handed to WebView so the caller's event is left untouched; it is
        // recycled at the end of the method.
        val motion = MotionEvent.obtain(event)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        // If the parent moves this view under the finger, view-relative y changes even when the
        // finger is still; shifting by the accumulated offset hides that from WebView.
        motion.offsetLocation(0f, nestedOffsetY.toFloat())
        // Read from the unshifted event so deltas stay in view-local coordinates.
        val y = event.y.toInt()
        val handled: Boolean
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
                handled = super.onTouchEvent(motion)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastY 500 and y 480 give deltaY 20.
                var deltaY = lastY - y
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
                    // Whatever the parent took is removed; if it takes 15 of 20, 5 is left for the
                    // page.
                    deltaY -= scrollConsumed[1]
                    motion.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // Subtracting the view's own movement keeps the next delta to finger movement
                // only.
                lastY = y - scrollOffset[1]
                val oldScrollY = scrollY
                handled = super.onTouchEvent(motion)
                // The page's actual scroll is read from the change in scrollY, since
                // super.onTouchEvent does not report it.
                val consumedY = scrollY - oldScrollY
                // The remainder goes to the parent: 5 left, with the page at its end scrolling 0,
                // passes 5 as unconsumed.
                dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset, ViewCompat.TYPE_TOUCH, scrollConsumed)
                nestedOffsetY += scrollOffset[1]
                // The view may move again during the post-scroll dispatch, so both trackers are
                // updated a second time.
                lastY -= scrollOffset[1]
            }
            else -> {
                handled = super.onTouchEvent(motion)
                // Other actions, such as extra pointers, pass through without ending the nested
                // scroll.
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    stopNestedScroll(ViewCompat.TYPE_TOUCH)
                }
            }
        }
        motion.recycle()
        return handled
    }

    /**
     * Skipping the helper during construction loses nothing, because the init block sets the value
     * to true once the helper exists.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Called from the WebView constructor, before the helper exists.
        @Suppress("SENSELESS_COMPARISON")
        if (childHelper != null) childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll() = childHelper.stopNestedScroll()

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?,
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int,
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int,
        consumed: IntArray,
    ) = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
