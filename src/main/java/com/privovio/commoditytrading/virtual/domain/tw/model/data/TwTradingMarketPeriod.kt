/*
 * Closed set of trading sessions an order carries; only InMarket exists.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 交易時段
 * 交易時段下單時需要帶入此資訊
 */
sealed class TwTradingMarketPeriod {

    /** 盤中 */
    object InMarket: TwTradingMarketPeriod()

    companion object {
        /**
         * Rebuilt on each read.
         */
        val all: List<TwTradingMarketPeriod>
            get() = listOf(InMarket)
    }
}
