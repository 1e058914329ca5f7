/*
 * Maps integer codes to a closed set of singleton market types and back, so a raw code becomes a
 * typed value and each type exposes its code through value.
 */
package com.privovio.publicfeature.data

sealed class RealtimeMarketType(val value: Int) {
    companion object {
        fun valueOf(value: Int): RealtimeMarketType {
            // Scans all in order for the first matching code. Any unlisted code, such as 1, 9 or
            // -1, falls back to Unknown rather than throwing.
            return all.firstOrNull { it.value == value } ?: Unknown
        }

        /**
         * A getter, so each access builds a new list. All codes are distinct, so the order never
         * changes which type valueOf returns.
         */
        val all: List<RealtimeMarketType>
            get() = listOf(
                Unknown,
                Tse,
                Otc,
                Future,
                Option,
                Emerging,
                FutureAfterMarket,
                OptionAfterMarket,
                TseWarrant,
                TseOddLot,
                OtcWarrant,
                OtcOddLot,
            )
    }

    /**
     * Code 0 and every unlisted code both resolve to this object.
     */
    object Unknown : RealtimeMarketType(0)
    object Tse : RealtimeMarketType(2)
    object Otc : RealtimeMarketType(3)
    object Future : RealtimeMarketType(4)
    object Option : RealtimeMarketType(5)
    object Emerging : RealtimeMarketType(6)
    object FutureAfterMarket : RealtimeMarketType(7)
    object OptionAfterMarket : RealtimeMarketType(8)
    /**
     * The codes have gaps, so 9 through 20 and 23 through 30 all map to Unknown.
     */
    object TseWarrant : RealtimeMarketType(21)
    object TseOddLot : RealtimeMarketType(22)
    object OtcWarrant : RealtimeMarketType(31)
    object OtcOddLot : RealtimeMarketType(32)
}
