package com.privovio.publicfeature.preopen.virtualfuturescommodity

/**
 * The pre-open market times of a virtual futures commodity, in milliseconds.
 */
data class VirtualFuturesCommodityValidTime(
    val commodityId: String,
    val expiredTime: Long,
    val startTime: Long,
    val openTime: Long,
    val closeTime: Long,
    val liquidateTime: Long
)
