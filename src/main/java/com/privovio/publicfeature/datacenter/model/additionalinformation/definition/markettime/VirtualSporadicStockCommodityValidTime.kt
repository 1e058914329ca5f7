/*
 * Forwards the six time values for one virtual sporadic stock commodity unchanged to
 * CommodityValidTime. Data classes are final, so an instance never equals one of a sibling class,
 * even with the same values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 虛擬零股市時間定義
 *
 * 相關定義時間，可參考 [CommodityValidTime]。
 */
data class VirtualSporadicStockCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {
    /**
     * This is a compile-time constant, so code that reads it keeps the old text until it is
     * rebuilt.
     */
    companion object {
        /**虛擬零股企業自定類群識別值*/
        const val TYPE_NAME = "CommodityValidTime<VirtualSporadicStockCommodity>"
    }
}
