package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.xlabelrenderer

import android.graphics.Canvas
import com.github.mikephil.charting.utils.MPPointF

/**
 * 底部日期顯示渲染
 */
fun interface LabelAxisRender {
    /**
     * 繪製底部日期
     *
     * @param c 畫布
     * @param pos Y 軸上的位置
     * @param anchor 文字錨點
     */
    fun drawLabels(
        c: Canvas,
        pos: Float,
        anchor: MPPointF,
    )
}
