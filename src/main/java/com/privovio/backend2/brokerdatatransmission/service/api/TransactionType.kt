package com.privovio.backend2.brokerdatatransmission.service.api

/**
 * Buy or sell, sent as its [value] ("bs").
 */
enum class TransactionType(val value: String) {
    Buy("B"),
    Sell("S")
}
