/*
 * Wraps the chart library's gesture callbacks in final overrides that forward each one to an
 * abstract hook with the same parameters, so subclasses implement the hooks instead of the library
 * interface. Two flags follow the current gesture: start sets one and clears the scrolling flag,
 * every translate sets the scrolling flag, and end clears the gesture flag. A long press is
 * forwarded only between a start and its end, and only if no translate has arrived since that
 * start.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

abstract class BaseOnChartGestureListenerV2 : OnChartGestureListener {

    // 確認非Gesture期間LongPressed
    private var isGestureStart = false

    // 確認非Scroll狀態的LongPressed
    private var isChartScrolling = false

    /**
     * 任何動作結束時觸發
     */
    abstract fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture)

    /**
     * 刷動時觸發
     */
    abstract fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float)

    /**
     * 單點
     */
    abstract fun onSingleTapped(me: MotionEvent)

    /**
     * long press, including drag or click events
     */
    abstract fun onLongPressed(me: MotionEvent)

    /**
     * 任何動作開始時觸發
     */
    abstract fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture)

    /**
     * 縮放時觸發
     */
    abstract fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float)

    /**
     * Forwarded from onChartDoubleTapped with no filtering.
     */
    abstract fun onDoubleTapped(me: MotionEvent)

    /**
     * 滑動時觸發
     */
    abstract fun onTranslate(me: MotionEvent, dX: Float, dY: Float)

    /**
     * The gesture flag is cleared before the hook runs, so a long press arriving after the end is
     * dropped. The scrolling flag stays set until the next start.
     */
    final override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        isGestureStart = false
        onGestureEnd(me, lastPerformedGesture)
    }

    final override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
        onFling(me1, me2, velocityX, velocityY)
    }

    final override fun onChartSingleTapped(me: MotionEvent) {
        onSingleTapped(me)
    }

    /**
     * Resetting both flags here means each gesture judges long presses on its own moves only.
     */
    final override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        isGestureStart = true
        isChartScrolling = false
        onGestureStart(me, lastPerformedGesture)
    }

    final override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
        onScale(me, scaleX, scaleY)
    }

    /**
     * Example: start then long press forwards it; start, translate, then long press drops it.
     */
    final override fun onChartLongPressed(me: MotionEvent) {
        when {
            // 只在手勢期間且圖表未滑動時才觸發長按
            isGestureStart && !isChartScrolling -> onLongPressed(me)
        }
    }

    final override fun onChartDoubleTapped(me: MotionEvent) {
        onDoubleTapped(me)
    }

    /**
     * Sets scrolling before the hook, so it stays true for the rest of this gesture.
     */
    final override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
        isChartScrolling = true
        onTranslate(me, dX, dY)
    }
}
