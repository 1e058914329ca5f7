package com.privovio.publicfeature.trendk

/**
 * Trend figures for one commKey, where NaN marks a value the source lacked.
 */
data class AfterhoursKStockTodayTrendData(
    val commKey: String,
    val trendSlope: Double,
    val shortTrend: Double,
    val mainTrend: Double,
    val todayMomentum: Double,
)
