package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.madeduction

import android.graphics.Canvas

/**
 * 均線扣抵
 */
interface MADeductionRenderer {
    /**
     * 繪製均線扣抵圖表
     * @param canvas 畫布
     */
    fun drawMADeductions(canvas: Canvas)
}
