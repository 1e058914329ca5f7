/*
 * Holds six fixed composable lambdas, each rendering OrderQuoteView with preset BigDecimal quote
 * figures, built from strings so the scale stays exact. All of them share limitUp 1016.4 and
 * limitDown 831.6. The cases cover a close at each limit, a small rise, a small fall, no change,
 * and a quote with every number null. Each case also pairs the sign of the change with a
 * transaction state.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.model.order.data.OrderBookTransactionState
import java.math.BigDecimal

@Suppress("All")
internal object ComposableSingletonsOrderQuoteViewKt {
  /**
   * Latest price equals limitUp. The reference price is 1016.4 − 92.4 = 924.0, and 92.4 / 924.0
   * gives the 10.00 percent change. Volume is 1 and the state is Ask.
   */
  internal val lambda_400477829: @Composable () -> Unit = @Composable {
    OrderQuoteView(price = BigDecimal("1016.4" ), priceChangeRate = BigDecimal(
        "92.4" ), changePercent = BigDecimal("10.00" ), tickVolume = BigDecimal(
        "1" ), limitUp = BigDecimal("1016.4" ), limitDown = BigDecimal("831.6" ),
        orderBookTransactionState = OrderBookTransactionState.Ask )

  }


  /**
   * Mirror of the limit-up case: 924.0 − 92.4 = 831.6, which equals limitDown, with −10.00 percent
   * and the Bid state.
   */
  internal val lambda2116407508: @Composable () -> Unit = @Composable {
    OrderQuoteView(price = BigDecimal("831.6" ), priceChangeRate = BigDecimal(
        "-92.4" ), changePercent = BigDecimal("-10.00" ), tickVolume = BigDecimal(
        "1" ), limitUp = BigDecimal("1016.4" ), limitDown = BigDecimal("831.6" ),
        orderBookTransactionState = OrderBookTransactionState.Bid )

  }


  /**
   * Price 924.0 lies between both limits, with a positive change of 2.05, 0.9 percent, volume 3859
   * and the Ask state.
   */
  internal val lambda_534907477: @Composable () -> Unit = @Composable {
    OrderQuoteView(price = BigDecimal("924.0" ), priceChangeRate = BigDecimal(
        "2.05" ), changePercent = BigDecimal("0.9" ), tickVolume = BigDecimal(
        "3859" ), limitUp = BigDecimal("1016.4" ), limitDown = BigDecimal("831.6"
        ), orderBookTransactionState = OrderBookTransactionState.Ask )

  }


  /**
   * Same figures with negative signs, paired with Bid.
   */
  internal val lambda799389627: @Composable () -> Unit = @Composable {
    OrderQuoteView(price = BigDecimal("924.0" ), priceChangeRate = BigDecimal(
        "-2.05" ), changePercent = BigDecimal("-0.9" ), tickVolume = BigDecimal(
        "3859" ), limitUp = BigDecimal("1016.4" ), limitDown = BigDecimal("831.6"
        ), orderBookTransactionState = OrderBookTransactionState.Bid )

  }


  /**
   * Zero change and zero percent, paired with the Neutral state.
   */
  internal val lambda1464298826: @Composable () -> Unit = @Composable {
    OrderQuoteView(price = BigDecimal("924.0" ), priceChangeRate = BigDecimal(
        "0.0" ), changePercent = BigDecimal("0.0" ), tickVolume = BigDecimal(
        "3859" ), limitUp = BigDecimal("1016.4" ), limitDown = BigDecimal("831.6"
        ), orderBookTransactionState = OrderBookTransactionState.Neutral )

  }


  /**
   * Every numeric input is null and only the Neutral state is given, covering a quote with no
   * data.
   */
  internal val lambda150430438: @Composable () -> Unit = @Composable {
    OrderQuoteView(price = null, priceChangeRate = null, changePercent = null, tickVolume =
        null, limitUp = null, limitDown = null, orderBookTransactionState =
        OrderBookTransactionState.Neutral )

  }
}
