/*
 * Immutable record of one sporadic stock's market times, keyed by commodity id; every field
 * overrides RepoCommodityMarketTimeRes.MarketTime, and each time may be null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

internal data class RepoSporadicStockCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
