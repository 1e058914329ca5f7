/*
 * Holds one commodity's market times for the response map built by the virtual futures repository.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualfuturescommodity.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * commodityId is always set, while each of the five times may be null.
 */
internal data class RepoVirtualFuturesCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
): RepoCommodityMarketTimeRes.MarketTime
