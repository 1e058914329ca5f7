/*
 * Commodity valid time record for after-hours US stock commodities, which overrides six time
 * fields and passes each one unchanged to the CommodityValidTime constructor.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

data class AfterHoursUsaStockCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {
    companion object {
        /**
         * This type name string differs from the emerging-stock one only in its type argument.
         */
        const val TYPE_NAME = "CommodityValidTime<AfterHoursUSAStockCommodity>"
    }
}
