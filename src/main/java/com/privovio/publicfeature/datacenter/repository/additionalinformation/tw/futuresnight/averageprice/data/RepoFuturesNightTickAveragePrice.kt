package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.averageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes

/**
 * 期貨夜盤的即時均價
 */
data class RepoFuturesNightTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?,

    ) : RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice
