/*
 * Two singleton trading periods; `all` returns them with InMarket first, as a list built anew on
 * every read.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 盤別
 */
sealed class TwTradingMarketPeriod {
    object InMarket : TwTradingMarketPeriod()
    object AfterMarket : TwTradingMarketPeriod()

    companion object {
        val all: List<TwTradingMarketPeriod>
            get() = listOf(InMarket, AfterMarket)
    }
}
