package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.monitorprice

import android.graphics.RectF

/**
 * 必盯價
 */
interface MonitorPriceRenderer {
    /**
     * 加入必盯點圖示可被點擊的區域
     * @param area key 為 x 軸 value，value 為點擊區域，在這區域內顯示的 fake line 點擊後都顯示點被點擊的內容
     */
    fun addClickableArea(area: Map<Double, List<RectF>>)
}
