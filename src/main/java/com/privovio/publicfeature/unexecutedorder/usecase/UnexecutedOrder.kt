package com.privovio.publicfeature.unexecutedorder.usecase

/**
 * 未成交委託 of stock [stockId]: the best bids and asks, best first.
 */
data class UnexecutedOrder(
    val stockId: String,
    val bidOrder: List<Order> = emptyList(),
    val askOrder: List<Order> = emptyList()
) {
    /**
     * One price level and its volume.
     */
    data class Order(val price: Double, val volume: Long)
}
