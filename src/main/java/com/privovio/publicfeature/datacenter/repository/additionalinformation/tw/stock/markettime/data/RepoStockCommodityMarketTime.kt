package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * The representation of commodity's market time.
 *
 * @property commodityId the unique id of commodity
 * @property expiredTime expired time in [commodityId] (Unit: millisecond)
 * @property startTime start time in [commodityId] (Unit: millisecond)
 * @property openTime open time in [commodityId] (Unit: millisecond)
 * @property closeTime close time in [commodityId] (Unit: millisecond)
 * @property liquidateTime liquidate time in [commodityId] (Unit: millisecond)
 */
data class RepoStockCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
