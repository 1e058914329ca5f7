/*
 * Adapts the MonitorPriceRenderer callback to a plain function. It forwards each map, which links
 * a price level to its clickable rectangles, to the lambda given at construction.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart

import android.graphics.RectF
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.monitorprice.MonitorPriceRenderer

/**
 * 將價格監控可點範圍回傳至 [KLineChartColumn]
 *
 * @param onUpdatePriceMonitorClickableArea 當價格監控可點範圍更新時
 */
class PriceMonitorClickableAreaListener(
    private val onUpdatePriceMonitorClickableArea: (
        @JvmSuppressWildcards Map<Double, List<RectF>>
    ) -> Unit
) : MonitorPriceRenderer {
    /**
     * Passes the renderer's map on unchanged and without filtering it.
     */
    override fun addClickableArea(area: Map<Double, List<RectF>>) {
        onUpdatePriceMonitorClickableArea.invoke(area)
    }
}
