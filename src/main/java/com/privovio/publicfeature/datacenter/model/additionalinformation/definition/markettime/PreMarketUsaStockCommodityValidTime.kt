/*
 * Stores the pre-market US stock trading times (listing, delisting, open, close, settlement) for
 * one commodity key, forwarding every value unchanged to the CommodityValidTime base constructor;
 * data-class generated members compare and copy all six.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * 美股盤前交易有效時效
 *
 * [commKey] 商品key
 * [expiredTime] 商品正式下架時間
 * [startTime] 商品正式上架時間
 * [openTime] 可正式交易時間(EPOCH時間)
 * [closeTime] 結束交易時間(EPOCH時間)
 * [liquidateTime] 結算用時間
 */
data class PreMarketUsaStockCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long,
): CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {

    companion object {
        /**
         * Compile-time constant naming this variant by wrapping its commodity kind in angle
         * brackets after the base type; spelling differs from the class name's "Usa" casing.
         */
        const val TYPE_NAME = "CommodityValidTime<PreMarketUSAStockCommodity>"
    }
}
