/*
 * A closed set of two singleton buy and sell choices, so a `when` over them must cover both.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 買賣種類
 */
sealed class TwBuySellType {
    object Buy: TwBuySellType()
    object Sell: TwBuySellType()

    companion object {
        /**
         * The getter builds a new list on every read, always ordered Buy, Sell.
         */
        val all: List<TwBuySellType>
            get() = listOf(Buy, Sell)
    }
}
