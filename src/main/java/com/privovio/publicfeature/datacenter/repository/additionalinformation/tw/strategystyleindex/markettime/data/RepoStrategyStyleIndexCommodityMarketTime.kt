/*
 * Implements RepoCommodityMarketTimeRes.MarketTime for strategy style indexes as an immutable
 * value: a commodity id plus five nullable Long time points, any of which may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

data class RepoStrategyStyleIndexCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
