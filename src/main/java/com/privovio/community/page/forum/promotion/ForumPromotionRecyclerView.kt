/*
 * A RecyclerView for promotion cards that keeps horizontal drags away from scrolling ancestors and
 * turns single taps into promotion clicks. dispatchTouchEvent copies the down event. Once a move
 * has gone further sideways than vertically, it asks the parents not to intercept, and it lifts
 * that request on up. An item touch listener feeds intercepted events to a gesture detector. On a
 * single tap it finds the view holder under the finger and calls its clickPromotion.
 */
package com.privovio.community.page.forum.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ForumPromotionRecyclerView : RecyclerView {
    /**
     * Copy of the latest ACTION_DOWN. This view owns it and recycles it on the next down or on up.
     */
    private var firstTouchEvent: MotionEvent? = null

    constructor(context: Context) : super(context) {
        initTouchListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initTouchListener()
    }

    private fun initTouchListener() {
        addOnItemTouchListener(PromotionTouchListener())
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Recycles the previous copy before replacing it, for example when the last
                // gesture ended without an ACTION_UP.
                firstTouchEvent?.recycle()
                // obtain makes a copy because the dispatched event object is reused by the system
                // after this call.
                firstTouchEvent = MotionEvent.obtain(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: a down at (100,200) and a move to (160,220) give disX 60 and disY 20.
                // Parents are then kept from intercepting. With no stored down event, distances
                // are measured from (0,0).
                val disX =
                    abs((firstTouchEvent?.x ?: 0f) - ev.x)
                val disY =
                    abs((firstTouchEvent?.y ?: 0f) - ev.y)
                // Once set, the flag stays until ACTION_UP. A later vertical move does not clear
                // it.
                if (disX > disY) requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                // Lets ancestors intercept again for the next gesture and drops the stored down
                // event.
                requestDisallowInterceptTouchEvent(false)
                firstTouchEvent?.recycle()
                firstTouchEvent = null
            }
        }

        // The event is always passed on, so scrolling and the item touch listener still receive
        // it.
        return super.dispatchTouchEvent(ev)
    }

    inner class PromotionTouchListener : RecyclerView.OnItemTouchListener {

        // Reports single taps so that the tapped promotion can be clicked
        private val simpleOnItemTouchListener by lazy {
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean = true
            }
        }

        /**
         * Built lazily on the first intercepted event, using this RecyclerView's context.
         */
        private val gestureDetector by lazy {
            GestureDetectorCompat(context, simpleOnItemTouchListener)
        }

        /**
         * The detector reports true only for the event that ends a single tap. A tap outside any
         * child, or on a holder that is not a ForumPromotionViewHolder, is ignored. The method
         * always returns false, so the listener never claims the gesture and scrolling is
         * unaffected.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (gestureDetector.onTouchEvent(e)) {
                onTouchEvent(rv, e)
                val findChildViewUnder = rv.findChildViewUnder(e.x, e.y) ?: return false
                val findContainingViewHolder = rv.findContainingViewHolder(findChildViewUnder)
                val forumPromotionViewHolder =
                    findContainingViewHolder as? ForumPromotionViewHolder ?: return false
                forumPromotionViewHolder.clickPromotion()
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }
}
