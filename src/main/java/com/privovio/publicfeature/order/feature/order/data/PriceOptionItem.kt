/*
 * Lists the price kinds offered for selection; here LimitPrice has a fixed label and carries no
 * value.
 */
package com.privovio.publicfeature.order.feature.order.data

enum class PriceOptionItem(
    val displayValue: String
) {
    LimitPrice(displayValue = "限價"),
    LimitUp(displayValue = "漲停"),
    ReferencePrice(displayValue = "平盤"),
    LimitDown(displayValue = "跌停"),
    MarketPrice(displayValue = "市價"),
    ClosePrice(displayValue = "定價")
}
