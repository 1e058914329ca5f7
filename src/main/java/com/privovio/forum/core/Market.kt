/*
 * Lists the stock markets and turns a market string into one of them.
 */
package com.privovio.forum.core

enum class Market {
    TW,
    EMERGING,
    US;

    companion object {
        fun getMarketByString(market: String): Market {
            // Only "USStock" gives US; "Stock" and any other string, empty included, give TW, so
            // this never returns EMERGING.
            return when (market) {
                "Stock" -> TW
                "USStock" -> US
                else -> TW
            }
        }
    }
}
