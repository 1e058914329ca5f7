package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.extension

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis

/**
 * 判斷圖表是否已經有有效的 ViewPort 尺寸
 */
fun BarLineChartBase<*>.isLaidOutForViewPort(): Boolean {
    // Before the first layout, the view size and content rect are zero, so any centring would be
    // computed against an empty viewport.
    return width != 0 &&
        height != 0 &&
        !viewPortHandler.contentRect.isEmpty
}

/**
 * Caps the post() retries, so a chart that never lays out stops after 10 extra attempts.
 */
private const val MOVE_VIEW_MAX_RETRY_COUNT = 10

/**
 * 立即把圖表移動到指定 x 座標
 *
 * @return true=套用成功; false= Chart 尚未完成第一次 layout，ViewPort 還是 0
 */
fun BarLineChartBase<*>.moveViewToXImmediately(
    xValue: Float,
    axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.RIGHT
): Boolean {
    if (!isLaidOutForViewPort()) {
        return false
    }

    // The array is converted in place from data values to pixels.
    val pts = floatArrayOf(xValue, 0f)
    // 取得對應的座標轉換器，將 data 座標換成像素點
    getTransformer(axisDependency).pointValuesToPixel(pts)
    // 透過 centerViewPort 讓 ViewPort 中心移到目標 x
    viewPortHandler.centerViewPort(pts, this)
    return true
}

/**
 * 確保圖表已完成第一次佈局後再移動到指定 x 座標。
 *
 * 如果 Chart 尚未拿到有效尺寸，會在 UI 佇列中重試，直到成功或達到上限。
 */
fun BarLineChartBase<*>.moveViewToXWhenLaidOut(
    xValue: Float,
    axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.RIGHT,
    remainingRetryCount: Int = MOVE_VIEW_MAX_RETRY_COUNT,
    onApplied: () -> Unit = {}
) {
    if (moveViewToXImmediately(xValue, axisDependency)) {
        onApplied()
        return
    }

    // Once the retry budget is spent, this gives up silently and onApplied is never called.
    if (remainingRetryCount <= 0) {
        return
    }

    // 尚未完成 layout，等下一次佇列再試一次，避免因為 ViewPort 為 0 造成錯位。
    post {
        // Each repost lowers the budget by one. The default gives one immediate try plus 10 posted
        // tries.
        moveViewToXWhenLaidOut(
            xValue = xValue,
            axisDependency = axisDependency,
            remainingRetryCount = remainingRetryCount - 1,
            onApplied = onApplied
        )
    }
}
