/*
 * Keeps a group of bar/line charts in step: one chart is made the main chart, and its touch
 * matrix's X scale and X translation are copied onto each visible other chart, after their X scale
 * limits are set to the main chart's. setMainChart, and addChart once a main chart exists, rebuild
 * the sub-chart list and post a sync to the main chart's message queue. A long press turns off X
 * drag and X scale on all charts and turns on highlight-per-drag, and onGestureEnd turns them
 * back.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.gesture

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.listener.ChartTouchListener

/**
 * 長按時切換所有圖表的 [dragXEnabled] / [scaleXEnabled] / [highlightPerDragEnabled]。
 * 副圖：平移/縮放由 [syncCharts] 依主圖矩陣同步。
 */
open class SyncOnChartsGestureListenerV2(
  allCharts: List<BarLineChartBase<*>>
) : SimpleOnChartGestureListenerV2() {
  /**
   * A copy, so addChart can grow it without changing the caller's list.
   */
  private val allCharts = allCharts.toMutableList()
  private var mainChart: BarLineChartBase<*>? = null
  /**
   * Every chart in allCharts except mainChart; null until setMainChart is first called.
   */
  private var subCharts: List<BarLineChartBase<*>>? = null

  /**
   * 目前正在同步／被視為主圖的 [BarLineChartBase]；尚未呼叫 [setMainChart] 前為 null。
   */
  val currentChart: BarLineChartBase<*>?
    get() = mainChart

  private var onSingleTapListener: ((MotionEvent) -> Unit)? = null
  fun setOnSingleTapListener(listener: ((MotionEvent) -> Unit)?) {
    onSingleTapListener = listener
  }

  override fun onSingleTapped(me: MotionEvent) {
    onSingleTapListener?.invoke(me)
  }

  private var onLongPressListener: ((MotionEvent) -> Unit)? = null
  fun setOnLongPressListener(listener: ((MotionEvent) -> Unit)?) {
    onLongPressListener = listener
  }

  override fun onLongPressed(me: MotionEvent) {
    // Charts are switched before the listener runs, so the callback already sees drag highlighting
    // on.
    setLongPressing(true)
    onLongPressListener?.invoke(me)
  }

  override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
    super.onGestureEnd(me, lastPerformedGesture)
    // Runs at the end of every gesture, not only a long press, so drag and scale come back
    // whatever gesture ended.
    setLongPressing(false)
  }

  /**
   * Covers every chart, the main one included: true stops X drag and X scale so a drag moves the
   * highlight instead; false does the reverse.
   */
  private fun setLongPressing(isLongPressing: Boolean) {
    allCharts.forEach { chart ->
      chart.isDragXEnabled = !isLongPressing
      chart.isScaleXEnabled = !isLongPressing
      chart.isHighlightPerDragEnabled = isLongPressing
    }
  }

  fun addChart(chart: BarLineChartBase<*>) {
    // Duplicates are ignored; a new chart joins the sync at once only if a main chart is already
    // set.
    if (!allCharts.contains(chart)) {
      allCharts.add(chart)
      mainChart?.let { setMainChart(it) }
    }
  }

  fun setMainChart(mainChart: BarLineChartBase<*>) {
    this.mainChart = mainChart
    // If mainChart is not in allCharts, nothing is removed and every chart becomes a sub chart.
    subCharts = allCharts.toMutableList().apply { remove(mainChart) }
    syncChartsWhenLaidOut()
  }

  /** 透過主圖的訊息佇列延後執行 [syncCharts]。 */
  private fun syncChartsWhenLaidOut() {
    val main = mainChart ?: return
    main.post { syncCharts() }
  }

  private fun relaxSubChartScaleLimits() {
    // Does nothing without a main chart; hidden sub charts keep their own limits.
    val mainVph = mainChart?.viewPortHandler ?: return
    subCharts?.forEach { chart ->
      if (chart.visibility != View.VISIBLE) return@forEach
      val vph = chart.viewPortHandler
      // 副圖的 X 軸縮放上下限設為與主圖相同
      vph.setMinimumScaleX(mainVph.minScaleX)
      vph.setMaximumScaleX(mainVph.maxScaleX)
    }
  }

  fun syncCharts() {
    // 先將副圖縮放上下限對齊主圖，再同步矩陣
    relaxSubChartScaleLimits()

    val mainHandler = mainChart?.viewPortHandler ?: return

    val mainMatrix = mainHandler.matrixTouch ?: return
    val mainMatrixValues = FloatArray(9)
    // Android matrices hold nine values, row by row; this array is reused and refilled from each
    // sub chart before editing.
    val subMatrixValues = FloatArray(9)
    mainMatrix.getValues(mainMatrixValues)
    // SCALE_X = 0; SKEW_X = 1; TRANS_X = 2; SKEW_Y = 3; SCALE_Y = 4; TRANS_Y = 5
    subCharts?.forEach { chart ->
      if (chart.visibility != View.VISIBLE) return@forEach
      val vph = chart.viewPortHandler
      val matrix: Matrix = vph.matrixTouch
      matrix.getValues(subMatrixValues)
      // Only X scale and X translation are copied, so a sub chart keeps its own Y scale, Y
      // translation and skew: main scaleX 2.5 and transX -300 over a sub chart with scaleY 1.2
      // gives 2.5, -300, 1.2.
      subMatrixValues[0] = mainMatrixValues[0]
      subMatrixValues[2] = mainMatrixValues[2]
      matrix.setValues(subMatrixValues)
      // refresh limits the matrix to the view port's scale limits, which is why they were aligned
      // first, then redraws the chart.
      vph.refresh(matrix, chart, true)
    }
  }
}
