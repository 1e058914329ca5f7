/*
 * Holds one record's futures open-interest figures, for today and yesterday, as an immutable
 * value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.data

/**
 * Every field is nullable with no default, so callers pass each one, even null.
 */
data class Dtno90950040(
    val id: String?,
    val name: String?,
    val netOpenInterestChange: Double?,
    val futuresOpenInterest: Double?,
    val futuresBullOpenInterest: Double?,
    val futuresBearOpenInterest: Double?,
    val yesterdayFuturesBullOpenInterest: Double?,
    val yesterdayFuturesBearOpenInterest: Double?,
    val yesterdayNetFuturesOpenInterest: Double?,
)
