/*
 * Holds one commodity's market times as nullable Long values, identified by commodityId. It
 * implements the MarketTime contract that RepoCommodityMarketTimeRes carries, and, being a data
 * class, it compares equal only when all six fields match.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

data class RepoVirtualStockCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
