package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer

import android.graphics.RectF

/**
 * @param labelRect Label 部分的可點擊區塊
 * @param iconRect Close icon 的可點擊區塊
 */
internal data class MonitorPriceLimitLineTouchRect(
    val price: Double,
    val iconRect: RectF,
    val labelRect: RectF,
)
