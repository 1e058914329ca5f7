/*
 * Extends the chart library's bar/line touch listener to decide, per touch stream, whether the
 * chart's parent may intercept moves. On down it locks the parent out and notes whether the
 * visible range touches either x-axis edge. The first move from an edge then picks an owner once,
 * by direction. Every event still reaches the base listener afterwards.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture

import android.graphics.Matrix
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartTouchListener
import kotlin.math.abs

class NestedScrollChartTouchListenerV2(
    chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry?>?>?>,
    touchMatrix: Matrix?,
    dragTriggerDistance: Float
) : BarLineChartTouchListener(chart, touchMatrix, dragTriggerDistance) {

    companion object {
        private const val TAG = "NestedScrollChartTouchListenerV2"

        private var DEBUG = false
    }

    /**
     * Set only on down, so the direction check compares the first move against the touch-down
     * point.
     */
    private var oldX = 0f

    /**
     * Passed to requestDisallowInterceptTouchEvent on every move: true keeps the parent out, false
     * lets it intercept.
     */
    private var canChartHandleScrolling = false

    private var isTrackOverScroll = false

    private var isChartRightEnd = false

    private var isChartLeftEnd = false

    /**
     * Changed only through isInterceptTouchEventBeforeChartHandle. Touch events never reset it, so
     * it holds across gestures.
     */
    private var isInterceptParentEvent = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                logDebug("ACTION_UP ACTION_CANCEL")
                view.parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_DOWN -> {
                view.parent.requestDisallowInterceptTouchEvent(true)
                oldX = event.x
                // The edge checks below use a 0.01 tolerance in x-axis units. For example, a
                // highestVisibleX of 99.995 against a maximum of 100 counts as the right edge.
                canChartHandleScrolling = true
                // 如果X軸在最右邊的時候
                isChartRightEnd = abs(mChart.highestVisibleX - mChart.xAxis.mAxisMaximum) < 0.01

                // 如果X軸在最左邊的時候
                isChartLeftEnd = abs(mChart.lowestVisibleX - mChart.xAxis.mAxisMinimum) < 0.01

                // 如果X軸的左邊或右邊已經到底，需追蹤之後的移動方向
                isTrackOverScroll = isChartRightEnd || isChartLeftEnd
            }

            MotionEvent.ACTION_MOVE -> {
                // An external request wins: each move re-locks the parent and the edge logic is
                // skipped.
                if (isInterceptParentEvent) {
                    logDebug("InterceptEvent: true")
                    view.parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    when {
                        // 全部展開或Drag沒有打開，代表圖表可以自行處理移動事件。
                        mChart.isFullyZoomedOut || !mChart.isDragXEnabled -> {
                            logDebug("\u5168\u90e8\u5c55\u958b\u6216Drag\u6c92\u6709\u6253\u958b\uff0c\u4ee3\u8868\u5716\u8868\u53ef\u4ee5\u81ea\u884c\u8655\u7406\u79fb\u52d5\u4e8b\u4ef6\u3002")
                            // False here allows the parent to intercept the move.
                            canChartHandleScrolling = false
                        }

                        // 如果起點在左右邊界，只判斷一次移動方向
                        isTrackOverScroll -> {
                            // Cleared so only the first move is judged. Example: at the right
                            // edge, oldX is 300 and the move reaches 280, so increments is -20 and
                            // canLeft is true, and the parent gets the stream. A move to 320
                            // instead keeps it with the chart.
                            isTrackOverScroll = false
                            // 觸控事件的水平位移
                            val increments = event.x - oldX

                            // 左方向試圖左滑
                            val canLeft = isChartRightEnd && increments < 0

                            // 右方向試圖右滑
                            val canRight = isChartLeftEnd && increments > 0

                            // 再決定要不要把事件攔截給外層、或給圖表自己處理。
                            canChartHandleScrolling = !(canLeft || canRight)
                        }
                    }

                    logDebug("canChartHandleScrolling: $canChartHandleScrolling")
                    view.parent.requestDisallowInterceptTouchEvent(canChartHandleScrolling)
                }

                // 檢查原本的圖表選取邏輯
                if (mChart.isHighlightPerDragEnabled) {
                    // Runs on every move before the base listener, whichever branch above was
                    // taken.
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG
                    performHighlightDrag(event)
                }
            }
        }
        return super.onTouch(view, event)
    }

    /**
     * 選取圖表上特定的變數從這裡搜尋呼叫
     * ref [BarLineChartTouchListener.performHighlightDrag]
     */
    private fun performHighlightDrag(e: MotionEvent) {
        val h = mChart.getHighlightByTouchPoint(e.x, e.y)
        // A null result keeps the previous highlight. An equal highlight is skipped, so listeners
        // fire only when the selection changes.
        if (h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h
            mChart.highlightValue(h, true)
        }
    }

    /**
     * 當Touch事件被圖表攔截之前
     *
     * @param isIntercept
     */
    fun isInterceptTouchEventBeforeChartHandle(isIntercept: Boolean) {
        isInterceptParentEvent = isIntercept
    }

    private fun logDebug(log: String) {
        DEBUG.takeIf { it }?.let {
            Log.d(TAG, log)
        }
    }
}
