package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.commodity.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes

/**
 * @param industryType 產業類型
 */
data class RepoEmergingStockCommodity(
    override val commodityId: String,
    override val commodityName: String?,
    override val tradeUnit: Int?,
    override val openTimeMillis: Long?,
    override val closeTimeMillis: Long?,
    override val type: Int?,
    override val advancedCategory: Int?,
    override val marketType: Int?,
    override val referencePrice: Double?,
    override val tradeDate: Int?,
    val industryType: Int?
) : RepoCommodityRes.Commodity
