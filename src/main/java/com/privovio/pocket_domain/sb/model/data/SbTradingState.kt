/*
 * Defines the four trading states as singletons; all builds a new list of them, in declaration
 * order, on each read.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbTradingState {
    object BuyOrSell : SbTradingState()
    object OnlyBuy : SbTradingState()
    object OnlySell : SbTradingState()
    object Pause : SbTradingState()

    companion object {
        val all: List<SbTradingState>
            get() = listOf(BuyOrSell, OnlyBuy, OnlySell, Pause)
    }
}
