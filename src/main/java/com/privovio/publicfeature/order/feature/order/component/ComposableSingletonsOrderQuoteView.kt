/*
 * Defines six fixed composable lambdas that call OrderQuoteView with BigDecimal values parsed from
 * string literals and an OrderBookTransactionState of Ask, Bid or Neutral. All but the last share
 * price 1016.4 and priceLowerLimit 831.6, varying only quote, change, rate, quantity and state.
 * The last passes null for every numeric input. Building from strings keeps the literal scale, so
 * BigDecimal("10.00") carries two decimal places.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.model.order.data.OrderBookTransactionState
import java.math.BigDecimal

/**
 * Quote equals price 1016.4 with change 92.4: 1016.4 − 92.4 = 924.0, and 92.4 / 924.0 = 10.00%,
 * matching priceChangeRate.
 */
internal val orderQuoteAsk: @Composable () -> Unit = {
    OrderQuoteView(
        quote = BigDecimal("1016.4"),
        priceChange = BigDecimal("92.4"),
        priceChangeRate = BigDecimal("10.00"),
        quantity = BigDecimal("1"),
        price = BigDecimal("1016.4"),
        priceLowerLimit = BigDecimal("831.6"),
        orderBookTransactionState = OrderBookTransactionState.Ask
    )
}

/**
 * Quote sits at priceLowerLimit 831.6: 924.0 − 92.4 = 831.6, a 10.00% fall that mirrors the Ask
 * case.
 */
internal val orderQuoteBid: @Composable () -> Unit = {
    OrderQuoteView(
        quote = BigDecimal("831.6"),
        priceChange = BigDecimal("-92.4"),
        priceChangeRate = BigDecimal("-10.00"),
        quantity = BigDecimal("1"),
        price = BigDecimal("1016.4"),
        priceLowerLimit = BigDecimal("831.6"),
        orderBookTransactionState = OrderBookTransactionState.Bid
    )
}

/**
 * Quote 924.0 lies between priceLowerLimit and price, with a small positive change and quantity
 * 3859 under the Ask state.
 */
internal val orderQuoteAskWithChange: @Composable () -> Unit = {
    OrderQuoteView(
        quote = BigDecimal("924.0"),
        priceChange = BigDecimal("2.05"),
        priceChangeRate = BigDecimal("0.9"),
        quantity = BigDecimal("3859"),
        price = BigDecimal("1016.4"),
        priceLowerLimit = BigDecimal("831.6"),
        orderBookTransactionState = OrderBookTransactionState.Ask
    )
}

/**
 * Negates the change and rate of the previous lambda and switches to Bid, keeping every other
 * value.
 */
internal val orderQuoteBidWithChange: @Composable () -> Unit = {
    OrderQuoteView(
        quote = BigDecimal("924.0"),
        priceChange = BigDecimal("-2.05"),
        priceChangeRate = BigDecimal("-0.9"),
        quantity = BigDecimal("3859"),
        price = BigDecimal("1016.4"),
        priceLowerLimit = BigDecimal("831.6"),
        orderBookTransactionState = OrderBookTransactionState.Bid
    )
}

/**
 * Change and rate are zero under Neutral. BigDecimal("0.0") has scale 1, so it is not equals() to
 * BigDecimal.ZERO, though compareTo returns 0.
 */
internal val orderQuoteNeutral: @Composable () -> Unit = {
    OrderQuoteView(
        quote = BigDecimal("924.0"),
        priceChange = BigDecimal("0.0"),
        priceChangeRate = BigDecimal("0.0"),
        quantity = BigDecimal("3859"),
        price = BigDecimal("1016.4"),
        priceLowerLimit = BigDecimal("831.6"),
        orderBookTransactionState = OrderBookTransactionState.Neutral
    )
}

/**
 * Every numeric parameter is null while the state stays Neutral, so the view runs with no quote
 * data at all.
 */
internal val orderQuoteNullValues: @Composable () -> Unit = {
    OrderQuoteView(
        quote = null,
        priceChange = null,
        priceChangeRate = null,
        quantity = null,
        price = null,
        priceLowerLimit = null,
        orderBookTransactionState = OrderBookTransactionState.Neutral
    )
}
