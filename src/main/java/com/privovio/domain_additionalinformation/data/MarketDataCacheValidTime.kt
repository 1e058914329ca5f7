package com.privovio.domain_additionalinformation.data

/**
 * How long the market data of one commodity type ([commodityType]) stays valid: from [startTime]
 * until [expiredTime] (epoch millis).
 */
data class MarketDataCacheValidTime(
    val commodityType: String,
    val expiredTime: Long,
    val startTime: Long
) : AdditionalInformation()
