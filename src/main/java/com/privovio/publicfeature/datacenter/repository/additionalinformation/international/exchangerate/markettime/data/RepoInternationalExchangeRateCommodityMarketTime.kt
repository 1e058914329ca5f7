package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * A RepoInternationalExchangeRateCommodityMarketTime object represents the time of a international exchange rate commodity.
 *
 * @property commodityId Commodity Id.
 * @property expiredTime 結算時間.
 * @property startTime 開始時間.
 * @property openTime 開盤時間.
 * @property closeTime 收盤時間.
 * @property liquidateTime 清算時間.
 */
data class RepoInternationalExchangeRateCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    /**
     * Times are returned as stored, and any of them may be null. No order between start, open,
     * close and liquidate time is checked.
     */
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
): RepoCommodityMarketTimeRes.MarketTime
