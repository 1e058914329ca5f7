/*
 * Trading session choices, each paired with the label shown on screen.
 */
package com.privovio.publicfeature.order.feature.order.data

enum class MarketOption(val displayValue: String) {
    MarketHour("盤中"),
    PostMarket("盤後")
}
