/*
 * Carries one futures tick average price point, identified by commodity ID and index, as an entry
 * of the shared commodity tick-average-price response.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.averageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes

data class RepoFuturesTickAveragePrice(
    override val commodityId: String,
    /**
     * 序列
     */
    override val index: Int,
    override val timeInMillis: Long?,
    /**
     * 平均價格
     */
    override val averagePrice: Double?
) : RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice
