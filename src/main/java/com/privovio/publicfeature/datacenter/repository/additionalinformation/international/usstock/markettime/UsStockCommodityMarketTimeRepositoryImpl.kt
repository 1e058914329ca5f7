/*
 * Adapts the shared commodity market-time repository to US stock commodities by supplying two
 * hooks to the base class: the definition class it handles and a conversion from definitions keyed
 * by commodity id into the common response. The injected repositories and dispatcher are passed
 * straight to the base class constructor. This subclass keeps no state of its own; both hooks work
 * only on their inputs or return a constant class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.usstock.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.UsaStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.usstock.markettime.data.RepoUsaStockCommodityMarketTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 美股商品交易時間存取介面
 */
class UsStockCommodityMarketTimeRepositoryImpl(
  additionalInformationRepository: AdditionalInformationRepository,
  marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
  dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<UsaStockCommodityValidTime>(
  additionalInformationRepository = additionalInformationRepository,
  marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
  dispatcherProvider = dispatcherProvider
) {
  /**
   * Runs on a map of definitions; each entry's key becomes the commodityId, because the
   * definition's own fields supply only the times.
   */
  override fun Map<String, UsaStockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
    // mapValues keeps every key, so there is one market time per entry and an empty map gives a
    // response with an empty marketTimes map; nullable times are copied unchanged.
    val response = mapValues {
      RepoUsaStockCommodityMarketTime(
        commodityId = it.key,
        expiredTime = it.value.expiredTime,
        startTime = it.value.startTime,
        openTime = it.value.openTime,
        closeTime = it.value.closeTime,
        liquidateTime = it.value.liquidateTime
      )
    }
    return RepoCommodityMarketTimeRes(marketTimes = response)
  }

  /**
   * Returns the same type as the generic argument above, so the declared definition class and the
   * values mapToResponse receives stay in agreement.
   */
  override val additionalInformationDefinition: KClass<UsaStockCommodityValidTime>
        get() = UsaStockCommodityValidTime::class
}
