/*
 * Two singleton lot units, listed board lot first and then odd lot in the freshly built `all`
 * list.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 整股零股
 */
sealed class TwTradingMarketUnit {
    object BoardLot: TwTradingMarketUnit()
    object OddLot: TwTradingMarketUnit()

    companion object {
        val all: List<TwTradingMarketUnit>
            get() = listOf(BoardLot, OddLot)
    }
}
