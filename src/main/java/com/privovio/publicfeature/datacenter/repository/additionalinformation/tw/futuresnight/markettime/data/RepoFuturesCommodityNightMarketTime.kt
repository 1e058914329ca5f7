package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * 走 tw data-center 取回商品的時間.
 * 此 class 不適合直接對外使用.
 */
internal data class RepoFuturesCommodityNightMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,

    /**
     * 清算時間, 到清算時間後無法再進行交易
     */
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
