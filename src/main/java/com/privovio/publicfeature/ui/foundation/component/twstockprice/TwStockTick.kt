/*
 * Moves a price one tick up or down, where the tick size depends on the price tier the price falls
 * in. nextTickPrice and previousTickPrice get the step from nextTick or previousTick, then add it
 * or subtract it. The two tier tables differ only at the exact boundary prices.
 */
package com.privovio.publicfeature.ui.foundation.component.twstockprice

internal object TwStockTick {

    private const val TIER_10 = 10.0
    private const val TIER_50 = 50.0
    private const val TIER_100 = 100.0
    private const val TIER_500 = 500.0
    private const val TIER_1000 = 1000.0

    private const val TICK_0_01 = 0.01
    private const val TICK_0_05 = 0.05
    private const val TICK_0_1 = 0.1
    private const val TICK_0_5 = 0.5
    private const val TICK_1 = 1.0
    private const val TICK_5 = 5.0

    fun nextTickPrice(price: Double): Double {
        val delta = nextTick(price)
        return price + delta
    }

    fun previousTickPrice(price: Double): Double {
        val delta = previousTick(price)
        return price - delta
    }

    /**
     * Uses strict less-than, so a boundary price moves up with the higher tier's tick: 10.0 steps
     * by 0.05 and 9.99 steps by 0.01.
     */
    private fun nextTick(price: Double): Double {
        return when {
            price < TIER_10 -> TICK_0_01
            price < TIER_50 -> TICK_0_05
            price < TIER_100 -> TICK_0_1
            price < TIER_500 -> TICK_0_5
            price < TIER_1000 -> TICK_1
            else -> TICK_5
        }
    }

    // A price sitting exactly on a tier boundary steps down with the lower tier's tick.
    private fun previousTick(price: Double): Double {
        return when {
            // Example: previousTickPrice(10.0) subtracts 0.01, while previousTickPrice(10.05)
            // subtracts 0.05.
            price <= TIER_10 -> TICK_0_01
            price <= TIER_50 -> TICK_0_05
            price <= TIER_100 -> TICK_0_1
            price <= TIER_500 -> TICK_0_5
            price <= TIER_1000 -> TICK_1
            else -> TICK_5
        }
    }
}
