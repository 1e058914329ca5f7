/*
 * Holds the market-time values of one pre-market US stock commodity as an immutable data class
 * implementing RepoCommodityMarketTimeRes.MarketTime, with every time field nullable.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.premarketstock.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

data class RepoPreMarketUsaStockCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
