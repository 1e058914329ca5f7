/*
 * Commodity valid time record for emerging stock commodities, with the same shape as the
 * after-hours variant: six time fields forwarded unchanged to CommodityValidTime.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 興櫃
 */
data class EmergingStockCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {
    companion object {
        /**
         * This type name string differs from the after-hours one only in its type argument.
         */
        const val TYPE_NAME = "CommodityValidTime<EmergingStockCommodity>"
    }
}
