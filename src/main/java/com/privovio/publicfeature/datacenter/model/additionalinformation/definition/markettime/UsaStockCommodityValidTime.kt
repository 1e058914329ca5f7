/*
 * Holds the six time values for one US stock commodity and hands each to the CommodityValidTime
 * constructor, so the generated equals, hashCode and copy cover all six.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 美股市時間定義
 *
 * 詳細資料組成定義，可參考 [CommodityValidTime]。
 */
data class UsaStockCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
) : CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {
    /**
     * TYPE_NAME is a const, so its text is inlined into callers at compile time.
     */
    companion object {
        /**企業自定類群識別值*/
        const val TYPE_NAME = "CommodityValidTime<USAStockCommodity>"
    }
}
