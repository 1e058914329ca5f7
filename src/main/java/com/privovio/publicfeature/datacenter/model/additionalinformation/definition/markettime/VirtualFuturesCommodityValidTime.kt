/*
 * Holds the six time values for one virtual futures commodity. Unlike the sibling classes, its
 * constructor takes closeTime before openTime, so positional callers must pass close first. Both
 * values still reach the base in open-then-close order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 虛擬期貨市時間定義
 *
 * 相關定義時間，可參考 [CommodityValidTime]。
 */
data class VirtualFuturesCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val closeTime: Long,
    override val openTime: Long,
    override val liquidateTime: Long,
) : CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {
    /**
     * Differs from the other three TYPE_NAME values only in the bracketed commodity name.
     */
    companion object {
        /**虛擬期貨企業自定類群識別值*/
        const val TYPE_NAME = "CommodityValidTime<VirtualFuturesCommodity>"
    }
}
