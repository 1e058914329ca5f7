/*
 * Carries an international index commodity's listing, delisting, trading and settlement times,
 * with each override forwarded unchanged to the CommodityValidTime constructor; as a data class,
 * two instances are equal only when all six values match.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 國際指數有效時效
 *
 * [commKey] 商品key
 * [expiredTime] 商品正式下架時間
 * [startTime] 商品正式上架時間
 * [openTime] 可正式交易時間(EPOCH時間)
 * [closeTime] 結束交易時間(EPOCH時間)
 * [liquidateTime] 結算用時間
 */
data class InternationalIndexCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long,
): CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {

    companion object {
        /**
         * Compile-time constant string, readable without an instance, built from the base class
         * name with the international index commodity kind in angle brackets.
         */
        const val TYPE_NAME = "CommodityValidTime<InternationalIndexCommodity>"
    }
}
