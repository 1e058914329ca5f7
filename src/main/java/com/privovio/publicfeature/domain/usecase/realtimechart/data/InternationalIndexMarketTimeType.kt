/*
 * Maps a commodity id string to one of a fixed set of default market session times. Each subtype
 * is a singleton of the sealed class, carrying the open and close hour and minute plus a flag for
 * sessions that end after midnight. Callers get a type from the companion lookup and then read its
 * fields. Any id that is not listed falls back to None.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart.data

/**
 * In every subtype here, hours are 0–23 and minutes 0–59. When isCrossNextDay is true, the close
 * time falls on the day after the open, so it reads earlier on the clock than the open.
 */
sealed class InternationalIndexMarketTimeType(
    val defaultMarketOpenTimeHour: Int,
    val defaultMarketOpenTimeMinute: Int,
    val defaultMarketCloseTimeHour: Int,
    val defaultMarketCloseTimeMinute: Int,
    val isCrossNextDay: Boolean
) {
    /**
     * Fallback for unknown ids: open and close are both 00:00 with isCrossNextDay false, giving a
     * session of zero length.
     */
    data object None : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 0,
        defaultMarketOpenTimeMinute = 0,
        defaultMarketCloseTimeHour = 0,
        defaultMarketCloseTimeMinute = 0,
        isCrossNextDay = false
    )

    data object SZ : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 9,
        defaultMarketOpenTimeMinute = 30,
        defaultMarketCloseTimeHour = 15,
        defaultMarketCloseTimeMinute = 0,
        isCrossNextDay = false
    )

    data object HSI : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 9,
        defaultMarketOpenTimeMinute = 30,
        defaultMarketCloseTimeHour = 16,
        defaultMarketCloseTimeMinute = 0,
        isCrossNextDay = false
    )

    /**
     * Opens at 16:00 and closes at 00:45 the next day, a session of 8 hours 45 minutes; GDAXI uses
     * the same values.
     */
    data object FCHI : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 16,
        defaultMarketOpenTimeMinute = 0,
        defaultMarketCloseTimeHour = 0,
        defaultMarketCloseTimeMinute = 45,
        isCrossNextDay = true
    )

    data object KS11 : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 8,
        defaultMarketOpenTimeMinute = 0,
        defaultMarketCloseTimeHour = 14,
        defaultMarketCloseTimeMinute = 30,
        isCrossNextDay = false
    )

    data object N225 : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 8,
        defaultMarketOpenTimeMinute = 0,
        defaultMarketCloseTimeHour = 14,
        defaultMarketCloseTimeMinute = 0,
        isCrossNextDay = false
    )

    data object SSEC : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 9,
        defaultMarketOpenTimeMinute = 30,
        defaultMarketCloseTimeHour = 15,
        defaultMarketCloseTimeMinute = 0,
        isCrossNextDay = false
    )

    data object GDAXI : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 16,
        defaultMarketOpenTimeMinute = 0,
        defaultMarketCloseTimeHour = 0,
        defaultMarketCloseTimeMinute = 45,
        isCrossNextDay = true
    )

    data object SZSC1 : InternationalIndexMarketTimeType(
        defaultMarketOpenTimeHour = 9,
        defaultMarketOpenTimeMinute = 30,
        defaultMarketCloseTimeHour = 15,
        defaultMarketCloseTimeMinute = 0,
        isCrossNextDay = false
    )

    companion object {
        // Matching is exact and case-sensitive on the whole string, so an id with spaces or a
        // different case resolves to None; the lookup never throws.
        internal fun getInternationalIndexMarketTimeType(commodityId: String): InternationalIndexMarketTimeType {
            return when (commodityId) {
                "399001.SZ" -> SZ
                "#HSI" -> HSI
                "#FCHI" -> FCHI
                "#KS11" -> KS11
                "#N225" -> N225
                "#SSEC" -> SSEC
                "#GDAXI" -> GDAXI
                "#SZSC1" -> SZSC1
                else -> None
            }
        }
    }
}
