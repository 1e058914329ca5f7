package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.ylabelrenderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis

/**
 * 繪製多色 y 軸文字
 */
interface ColorYAxisRenderer {

    /**
     * 繪製多色文字
     *
     * @param mYAxis y軸資料
     * @param mAxisLabelPaint 文字畫筆
     * @param flatColor 正常文字顏色
     * @param riseColor 上漲顏色
     * @param fallColor 下跌顏色
     * @param standardValue 標準值
     * @param offset 文字 y 座標偏移量
     * @param c Canvas
     * @param positions 標籤座標(x、y 交錯排列)
     * @param fixedPosition 文字 x 座標
     */
    fun drawYLabels(
        mYAxis: YAxis,
        mAxisLabelPaint: Paint,
        flatColor: Int,
        riseColor: Int,
        fallColor: Int,
        standardValue: Float,
        c: Canvas?,
        fixedPosition: Float,
        positions: FloatArray?,
        offset: Float
    )
}
