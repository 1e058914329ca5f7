/*
 * Limit line placed at a monitored price, with an optional icon and its size, a label background
 * colour and a clickable flag.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.component

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.privovio.publicfeature.utils.android.extension.dpToPx
import com.github.mikephil.charting.components.LimitLine

/**
 * The base line's value is price converted to Float, while price itself keeps the Double value.
 */
class MonitorPriceLimitLine(
    label: String = "",
    val price: Double,
    /**
     * 圖示
     */
    val icon: Drawable? = null
) : LimitLine(price.toFloat(), label) {

    /**
     * 圖示大小
     */
    var iconSize = 22.dpToPx()
    /**
     * label背景顏色
     */
    var labelBackgroundColor: Int = Color.TRANSPARENT
    /**
     * 是否可點擊
     */
    var isClickable = false
}
