/*
 * Stores one commodity's key and five Long time values as a data class, with each overriding the
 * matching CommodityValidTime property. The parent constructor receives them by parameter name, so
 * each value binds to the right parent parameter regardless of their declared order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 產業鏈站指數商品 盤中/盤後 可用時間
 */
data class IndustrialChainIndexCommodityValidTime(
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
         * Module-internal constant. Being const, it is inlined at compile time wherever it is
         * read.
         */
        internal const val TYPE_NAME =
            "CommodityValidTime<IndustrialChainIndexCommodity>"
    }
}
