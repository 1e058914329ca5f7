package com.privovio.publicfeature.order.model

enum class TradeType(
    val order: Int
) {
    /**
     * Sorting ascending by order gives Unknown, Sell, Buy.
     */
    Buy(2),
    Sell(1),
    Unknown(0),
}
