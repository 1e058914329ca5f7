/*
 * Converts a TransactionType from the instant-tick feature into an order-book side, and each side
 * into a Compose Color for display. Both functions use exhaustive when expressions without else,
 * so adding a TransactionType value or a state object requires a new branch in the matching
 * function.
 */
package com.privovio.publicfeature.order.model.order.data

import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.instanttick.TransactionType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D

/**
 * Side of the order book a transaction was matched on
 */
sealed class OrderBookTransactionState {
    object Ask : OrderBookTransactionState()
    object Bid : OrderBookTransactionState()
    object Neutral : OrderBookTransactionState()
}

fun TransactionType.toOrderBookTransactionState(): OrderBookTransactionState =
    when (this) {
        TransactionType.ASK -> OrderBookTransactionState.Ask
        TransactionType.BID -> OrderBookTransactionState.Bid
        TransactionType.NEUTRAL -> OrderBookTransactionState.Neutral
    }

/**
 * Ask and Bid use theme colors, while Neutral uses plain Color.White.
 */
fun OrderBookTransactionState.getColor(): Color =
    when (this) {
        OrderBookTransactionState.Ask -> ColorFFEA272D
        OrderBookTransactionState.Bid -> ColorFF39B54A
        OrderBookTransactionState.Neutral -> Color.White
    }
