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
    private val commodityId: String,
    private val expiredTime: Long?,
    private val startTime: Long?,
    private val openTime: Long?,
    private val closeTime: Long?,
    private val liquidateTime: Long?
): RepoCommodityMarketTimeRes.MarketTime {

    /**
     * Return types are inferred from the properties: String for the id and Long? for expiredTime.
     */
    override fun getCommodityId() = commodityId

    override fun getExpiredTime() = expiredTime

    /**
     * Times are returned as stored, and any of them may be null. No order between start, open,
     * close and liquidate time is checked.
     */
    override fun getStartTime(): Long? {
        return startTime
    }

    override fun getOpenTime(): Long? {
        return openTime
    }

    override fun getCloseTime(): Long? {
        return closeTime
    }

    override fun getLiquidateTime(): Long? {
        return liquidateTime
    }
}
