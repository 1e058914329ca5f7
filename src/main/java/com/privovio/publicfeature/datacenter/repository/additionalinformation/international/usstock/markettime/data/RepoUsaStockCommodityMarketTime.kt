/*
 * Carries one US stock commodity's market times in the common MarketTime shape; every time is a
 * nullable Long copied as-is from the definition.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.usstock.markettime.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes

data class RepoUsaStockCommodityMarketTime(
  override val commodityId: String,
  override val expiredTime: Long?,
  override val startTime: Long?,
  override val openTime: Long?,
  override val closeTime: Long?,
  override val liquidateTime: Long?
) : RepoCommodityMarketTimeRes.MarketTime
