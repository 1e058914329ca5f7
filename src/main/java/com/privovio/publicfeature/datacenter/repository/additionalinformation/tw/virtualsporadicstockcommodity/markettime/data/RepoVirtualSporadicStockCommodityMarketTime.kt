/*
 * Holds an immutable market-time record for one commodity as a
 * RepoCommodityMarketTimeRes.MarketTime, and each time is a nullable Long, so an absent value
 * stays null instead of taking a default.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

data class RepoVirtualSporadicStockCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
