package com.privovio.publicfeature.unexecutedorder.repository

/**
 * 未成交委託 of stock [id]: the best bids and asks, best first, as of [updateMillis].
 */
data class RepositoryUnexecutedOrder(
    val id: String,
    val bid: List<Order> = emptyList(),
    val ask: List<Order> = emptyList(),
    val updateMillis: Long = 0L
) {
    /**
     * One price level and its volume.
     */
    data class Order(val price: Double, val volume: Long)
}
