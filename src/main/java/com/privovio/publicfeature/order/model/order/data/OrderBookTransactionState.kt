package com.privovio.publicfeature.order.model.order.data

/**
 * Side of the order book a transaction was matched on
 */
sealed class OrderBookTransactionState {
    /**
     * These are stateless singletons, so a when can match them without is.
     */
    object Ask : OrderBookTransactionState()
    object Bid : OrderBookTransactionState()
    object Neutral : OrderBookTransactionState()
}
