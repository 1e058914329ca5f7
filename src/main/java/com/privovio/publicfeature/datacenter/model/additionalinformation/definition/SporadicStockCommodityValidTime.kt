package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.CommodityValidTime

/**
 * [零股] 商品流通時間
 * @property commKey 商品代號
 * @property expiredTime 期貨到期時間
 * @property startTime 開盤前時間開始
 * @property openTime 開盤時間
 * @property closeTime 收盤時間
 * @property liquidateTime 盤後結束時間
 */
data class SporadicStockCommodityValidTime(
    override val commKey: String,
    override val expiredTime: Long,
    override val startTime: Long,
    override val openTime: Long,
    override val closeTime: Long,
    override val liquidateTime: Long
): CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime) {
    /**
     * The angle brackets are plain string text, not a Kotlin type argument, and never follow
     * renames.
     */
    companion object {
        const val TYPE_NAME = "CommodityValidTime<SporadicStockCommodity>"
    }
}
