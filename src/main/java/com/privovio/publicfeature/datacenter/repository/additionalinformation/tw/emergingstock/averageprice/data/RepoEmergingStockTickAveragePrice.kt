package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.averageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes

/**
 * 台灣 興櫃 tick 均價 data.
 */
data class RepoEmergingStockTickAveragePrice(
    /**
     * 商品id.
     */
    override val commodityId: String,

    /**
     * 興櫃均價index.
     */
    override val index: Int,

    /**
     * tick time.
     */
    override val timeInMillis: Long?,

    /**
     * 均價.
     */
    override val averagePrice: Double?,
) : RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice
