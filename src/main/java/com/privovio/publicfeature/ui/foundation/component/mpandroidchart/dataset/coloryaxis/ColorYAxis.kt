package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.coloryaxis

import kotlin.ranges.ClosedRange

/**
 * 上色Y軸
 */
internal interface ColorYAxis {

    /**
     * 標準
     */
    var standardValue: Float

    /**
     * 限制範圍
     */
    var limitRange: ClosedRange<Float>?

    /**
     * 限制文字顏色
     */
    var limitTextColor: Int

    /**
     * 平盤顏色
     */
    var flatColor: Int

    /**
     * 上漲顏色
     */
    var riseColor: Int

    /**
     * 下跌顏色
     */
    var fallColor: Int
}
