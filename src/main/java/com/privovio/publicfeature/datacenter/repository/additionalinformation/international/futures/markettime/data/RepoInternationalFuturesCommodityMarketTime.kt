package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * 國際期貨商品交易時間
 */
data class RepoInternationalFuturesCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
