/*
 * Two singleton cases, Buy and Sell, and getAll returns them in that order.
 */
package com.privovio.pocket_domain.sb.model.data

sealed class SbBuySellType() {
    object Buy : SbBuySellType()
    object Sell : SbBuySellType()

    companion object {
        fun getAll(): List<SbBuySellType> = listOf(Buy, Sell)
    }
}
