/*
 * Holds one emerging-stock commodity's market times as nullable Long values and implements the
 * shared RepoCommodityMarketTimeRes.MarketTime contract, with data-class equality comparing all
 * six fields.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

data class RepoEmergingStockCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?,
) : RepoCommodityMarketTimeRes.MarketTime
