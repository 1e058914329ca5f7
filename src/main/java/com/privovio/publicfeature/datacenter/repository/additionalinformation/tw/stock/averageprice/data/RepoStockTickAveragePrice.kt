/*
 * Holds one tick average price point for a stock under the commodity contract; commodity id and
 * index are required, while time and price may be null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.averageprice.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes

data class RepoStockTickAveragePrice(
  override val commodityId: String,
  override val index: Int,
  override val timeInMillis: Long?,
  override val averagePrice: Double?
) : RepoCommodityTickAveragePriceRes.CommodityTickAveragePrice
