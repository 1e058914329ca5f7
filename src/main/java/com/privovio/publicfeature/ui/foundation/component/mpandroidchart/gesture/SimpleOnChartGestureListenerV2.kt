/*
 * Gives every hook of BaseOnChartGestureListenerV2 an empty body. A subclass then overrides only
 * the callbacks it needs, while the base class still keeps its gesture and scrolling flags.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener

open class SimpleOnChartGestureListenerV2 : BaseOnChartGestureListenerV2() {

    override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {

    }

    override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {

    }

    override fun onSingleTapped(me: MotionEvent) {

    }

    /**
     * Receives only the long presses that the base class lets through.
     */
    override fun onLongPressed(me: MotionEvent) {

    }

    override fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {

    }

    override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {

    }

    override fun onDoubleTapped(me: MotionEvent) {

    }

    override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {

    }
}
