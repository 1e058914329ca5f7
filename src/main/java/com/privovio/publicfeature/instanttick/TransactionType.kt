package com.privovio.publicfeature.instanttick

/**
 * Whether a trade was made at the bid, at the ask, or neither.
 */
enum class TransactionType {
    BID,
    ASK,
    NEUTRAL
}
