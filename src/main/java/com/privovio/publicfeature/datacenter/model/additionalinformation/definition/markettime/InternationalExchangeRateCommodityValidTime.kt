/*
 * Data class for one commodity's key plus expiry, start, open, close and liquidate times. Its
 * properties override those of CommodityValidTime and are forwarded by name, so copy() with a
 * changed field yields a new instance that passes the new value to the parent as well.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 國際外匯商品 盤中/盤後 可用時間
 */
data class InternationalExchangeRateCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(
    commKey = commKey,
    expiredTime = expiredTime,
    startTime = startTime,
    openTime = openTime,
    closeTime = closeTime,
    liquidateTime = liquidateTime
) {
    companion object {

        /**
         * Internal label string that names this valid-time kind. It is inlined as a compile-time
         * constant.
         */
        internal const val TYPE_NAME =
            "CommodityValidTime<InternationalExchangeRateCommodity>"
    }
}
