/*
 * Three singleton market types; `all` returns a new list each time, ordered Tse, Otc, Emerging.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 市場別
 */
sealed class TwTradingMarket {
    object Tse : TwTradingMarket()
    object Otc : TwTradingMarket()
    object Emerging: TwTradingMarket()

    companion object {
        val all: List<TwTradingMarket>
            get() = listOf(Tse, Otc, Emerging)
    }
}
