/*
 * Carries one commodity's market times in the shape that RepoCommodityMarketTimeRes.MarketTime
 * requires, filled in by IndustrialChainIndexCommodityMarketTimeRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * The times are nullable Long values, passed through unchanged from the valid-time definition.
 */
data class RepoIndustrialChainIndexCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
