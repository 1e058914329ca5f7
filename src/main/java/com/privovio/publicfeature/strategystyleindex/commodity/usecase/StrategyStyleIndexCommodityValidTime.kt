/*
 * Holds a commodity key and its time points as non-null Longs, and the use case fills missing
 * times with 0.
 */
package com.privovio.publicfeature.strategystyleindex.commodity.usecase

data class StrategyStyleIndexCommodityValidTime(
    val commKey: String,
    val expiredTime: Long,
    val startTime: Long,
    val openTime: Long,
    val closeTime: Long,
    val liquidateTime: Long
)
