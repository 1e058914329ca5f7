/*
 * Carries the commodity key and its expiry, start, open, close and liquidate times as a data
 * class. The same six values are handed positionally to the CommodityValidTime constructor.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 指數盤前.盤中.交易 CommodityID 可用時間
 */
data class IndexCommodityValidTime(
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
         * Internal compile-time label for this valid-time kind. It follows the
         * CommodityValidTime<...> pattern used by the other valid-time types.
         */
        internal const val TYPE_NAME = "CommodityValidTime<IndexCommodity>"
    }
}
