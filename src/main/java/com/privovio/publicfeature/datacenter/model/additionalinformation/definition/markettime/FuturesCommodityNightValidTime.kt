/*
 * Holds one commodity's six valid-time values as a data class. Each value is overridden here and
 * also passed unchanged to the CommodityValidTime constructor, so equals, hashCode, copy and
 * toString all use them.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 盤前.盤中.交易 CommodityID 可用時間
 */
data class FuturesCommodityNightValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(
    commKey, expiredTime, startTime, openTime, closeTime, liquidateTime
) {
    companion object {
        /**
         * Compile-time string visible only inside this module. It is kept distinct from the other
         * valid-time labels by the "Night" suffix.
         */
        internal const val TYPE_NAME =
            "CommodityValidTime<FuturesCommodityNight>"
    }
}
