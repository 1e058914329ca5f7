package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

/**
 * 指數開盤時間、到期時間
 *
 * @property commodityId 商品 id
 * @property expiredTime 這個商品的到期時間(ex: YM до 2017/3/17 09:00:00)，商品是永不到期的為 null
 * @property startTime 開始時間(時間含盤前試算)(ex: YM от 2016/1/15 08:45:00)，沒有的話為 null
 * @property openTime 開盤時間(時間不含盤前試算)(ex: YM at 2017/3/17 09:00:00)，沒有的話為 null
 * @property closeTime 收盤時間(含盤前試算)(ex: YM до 2017/3/17 22:00:00)，沒有的話為 null
 * @property liquidateTime 清算價取得時間，沒有的話為 null
 */
data class RepoInternationalIndexCommodityMarketTime(
    override val commodityId: String,
    override val expiredTime: Long?,
    override val startTime: Long?,
    override val openTime: Long?,
    override val closeTime: Long?,
    override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
