/*
 * Holds one commodity's market times as an immutable value for the index branch of the shared
 * market-time interface, with every timestamp allowed to be null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

data class RepoIndexCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
): RepoCommodityMarketTimeRes.MarketTime
