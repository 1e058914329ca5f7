/*
 * Touch listener for a bar chart that, once a long press starts, hands every later event of that
 * gesture to longPressHandleChart, whose touch is on only for that time. On release or cancel it
 * turns that chart's touch off, tells its gesture listener the gesture ended, and still passes the
 * event to the base listener so this chart closes its own gesture.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.groupprice

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener

class GroupPriceChartTouchListener(
  chart: BarLineChartBase<out BarLineScatterCandleBubbleData<out IBarLineScatterCandleBubbleDataSet<out Entry>>>,
  touchMatrix: Matrix,
  dragTriggerDistance: Float
) : BarLineChartTouchListener(chart, touchMatrix, dragTriggerDistance) {
  /**
   * While null, long presses stay with this chart alone.
   */
  var longPressHandleChart: Chart<*>? = null
  private var isLongPressing = false

  override fun onTouch(view: View, event: MotionEvent): Boolean {
    val longPressHandleChart = longPressHandleChart
    if (isLongPressing && longPressHandleChart != null) {
      val action = event.action

      if (action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP ||
        action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_CANCEL) {
        // Cleared first, so events after this one go to the base listener again.
        isLongPressing = false

        longPressHandleChart.isTouchEnabled = false
        longPressHandleChart.onChartGestureListener?.onChartGestureEnd(event, null)
        return super.onTouch(view, event)
      } else {
        // 長按期間的事件轉交給長按處理圖表
        return longPressHandleChart.dispatchTouchEvent(event)
      }
    } else {
      return super.onTouch(view, event)
    }
  }

  override fun onLongPress(event: MotionEvent) {
    super.onLongPress(event)

    // After setting the flag, the handle chart's listener is told, its touch is turned on so it
    // takes the dispatched moves, and this chart's highlight is cleared with listeners notified.
    isLongPressing = true
    longPressHandleChart?.onChartGestureListener?.onChartLongPressed(event)
    longPressHandleChart?.isTouchEnabled = true
    (mChart as BarLineChartBase<*>).highlightValue(null, true)
  }
}
