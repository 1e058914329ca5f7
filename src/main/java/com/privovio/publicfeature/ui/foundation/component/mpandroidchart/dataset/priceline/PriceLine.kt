/*
 * Declares mutable price-line settings: a line width plus separate switches for horizontal and
 * vertical lines.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.priceline

@Suppress("ConstPropertyName")
interface PriceLine {
    /** 價格線寬 */
    var priceLineWidth: Float

    /** 是否要顯示 水平價格線 */
    var isDrawHorizontalPriceLine: Boolean

    /** 是否要顯示 垂直價格線 */
    var isDrawVerticalPriceLine: Boolean
}
