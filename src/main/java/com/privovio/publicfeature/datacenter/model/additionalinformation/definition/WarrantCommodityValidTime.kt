/*
 * Holds a warrant commodity's validity timestamps keyed by commKey, overriding each
 * CommodityValidTime property and passing the same values, in order, to its constructor.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.CommodityValidTime

data class WarrantCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(
    commKey,
    expiredTime,
    startTime,
    openTime,
    closeTime,
    liquidateTime
) {

    companion object {
        /**
         * The label names WarrantCommodity inside a generic-style form of the base type's name.
         */
        const val TYPE_NAME = "CommodityValidTime<WarrantCommodity>"
    }
}
