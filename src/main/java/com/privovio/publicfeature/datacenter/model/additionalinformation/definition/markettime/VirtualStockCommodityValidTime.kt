/*
 * Carries the six time values for one virtual stock commodity, passed to CommodityValidTime in the
 * order commKey, expiredTime, startTime, openTime, closeTime, liquidateTime.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 虛擬股市市時間定義
 *
 * 相關定義時間，可參考 [CommodityValidTime]。
 */
data class VirtualStockCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {
    /**
     * Because it is const, the value is copied to each call site when that code is compiled.
     */
    companion object{
        /**虛擬股票企業自定類群識別值*/
        const val TYPE_NAME = "CommodityValidTime<VirtualStockCommodity>"
    }
}
