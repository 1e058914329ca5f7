/*
 * Stand-in for AndroidX SwipeRefreshLayout (androidx.swiperefreshlayout, which this machine's
 * repository lacks): a layout around one scrolling child that calls its listener when the child,
 * already at its top, is pulled down further than a set distance. No spinner is drawn.
 */
package androidx.swiperefreshlayout.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

open class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    private var listener: OnRefreshListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val triggerDistance = 64 * resources.displayMetrics.density
    private var downY = 0f
    private var pulling = false

    var isRefreshing: Boolean = false

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
    }

    private fun childAtTop(): Boolean = getChildAt(0)?.canScrollVertically(-1) != true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> if (!isRefreshing && childAtTop() && ev.y - downY > touchSlop) {
                pulling = true
            }
        }
        return pulling
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_UP -> {
                if (pulling && event.y - downY >= triggerDistance && !isRefreshing) {
                    isRefreshing = true
                    listener?.onRefresh()
                }
                pulling = false
            }
            MotionEvent.ACTION_CANCEL -> pulling = false
        }
        return pulling || super.onTouchEvent(event)
    }
}
