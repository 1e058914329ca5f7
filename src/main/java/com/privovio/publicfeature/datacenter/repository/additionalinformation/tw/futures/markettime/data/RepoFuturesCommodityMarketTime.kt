package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * 期貨商品市場時間
 *
 * @property commodityId 期貨商品 Id
 */
data class RepoFuturesCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
