/*
 * Data-class form of CommodityValidTime for one commodity key. The constructor's six values
 * override the parent properties and are forwarded in the same order, so the parent and this class
 * report identical times.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 期貨盤前.盤中.交易 CommodityID 可用時間
 */
data class FuturesCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long,
) : CommodityValidTime(
    commKey, expiredTime, startTime, openTime, closeTime, liquidateTime,
) {

    companion object {
        /**
         * Module-internal constant. Its text differs from the night variant's only by lacking
         * "Night", so a lookup on exact text tells the two apart.
         */
        internal const val TYPE_NAME = "CommodityValidTime<FuturesCommodity>"
    }
}
