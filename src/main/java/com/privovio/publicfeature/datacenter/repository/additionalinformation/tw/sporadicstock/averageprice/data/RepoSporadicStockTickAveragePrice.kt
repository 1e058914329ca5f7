package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.averageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes

/**
 * Tw sporadic stock tick average price
 */
data class RepoSporadicStockTickAveragePrice(
    override val commodityId: String,
    override val index: Int,
    override val timeInMillis: Long?,
    override val averagePrice: Double?
) : RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice
