package com.privovio.publicfeature.futures.commodity

/**
 * The market times of a futures commodity, in milliseconds.
 */
data class FuturesCommodityValidTime(
    val commodityId: String,
    val expiredTime: Long,
    val startTime: Long,
    val openTime: Long,
    val closeTime: Long,
    val liquidateTime: Long
)
