/*
 * Models US index market events: a full-day or early close, each split into today and tomorrow,
 * plus a futures settlement with its last trading date and quarter.
 */
package com.privovio.publicfeature.feature.common.view.usaindex.data

import java.util.Calendar

internal sealed class UsaIndexMarketEvent {
  internal sealed class MarketCloseInDay(open val eventName: String) : UsaIndexMarketEvent() {

    internal data class Today(
      override val eventName: String
    ) : MarketCloseInDay(eventName)

    internal data class Tomorrow(
      override val eventName: String
    ) : MarketCloseInDay(eventName)
  }

  /**
   * Subtypes override closeTime, so it can be read from the parent without matching Today or
   * Tomorrow.
   */
  internal sealed class MarketCloseEarly(open val closeTime: String) : UsaIndexMarketEvent() {
    internal data class Today(
      override val closeTime: String
    ) : MarketCloseEarly(closeTime)

    internal data class Tomorrow(
      override val closeTime: String
    ) : MarketCloseEarly(closeTime)
  }

  internal data class FuturesContractSettlement(
    val lastTradingDate: Calendar,
    val settlementQuarter: String
  ) : UsaIndexMarketEvent()
}
