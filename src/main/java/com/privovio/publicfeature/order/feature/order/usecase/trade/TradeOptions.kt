/*
 * Pair of flags telling which kinds of trade the account allows.
 */
package com.privovio.publicfeature.order.feature.order.usecase.trade

data class TradeOptions(
    val canDayTrade: Boolean,
    val canCreditTrade: Boolean
)
