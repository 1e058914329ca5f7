/*
 * Provides the stock variant of the generic commodity tick average price repository. The
 * constructor only forwards its three dependencies to the base class. This subclass adds just two
 * overrides: the definition type it handles and the mapping from a list of domain rows to the
 * response wrapper.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.averageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.averageprice.data.RepoStockTickAveragePrice
import kotlin.reflect.KClass

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so callers may leave it out; the other
 * two dependencies are required and passed on by name.
 */
internal class StockTickAveragePriceRepositoryImpl(
  additionalInformationRepository: AdditionalInformationRepository,
  dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
  marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityTickAveragePriceRepository<StockTickAveragePrice>(
  additionalInformationRepository = additionalInformationRepository,
  marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
  dispatcherProvider = dispatcherProvider
) {
  /**
   * Wraps the mapped list in one RepoCommodityTickAveragePriceRes; map keeps the order and size,
   * so an empty input gives a response with an empty list.
   */
  override fun List<StockTickAveragePrice>.mapToResponse(): RepoCommodityTickAveragePriceRes {
    return RepoCommodityTickAveragePriceRes(
      map {
        // Copies each field across unchanged, so null times or prices stay null.
        RepoStockTickAveragePrice(
          commodityId = it.commodityId,
          index = it.index,
          timeInMillis = it.timeInMillis,
          averagePrice = it.averagePrice
        )
      }
    )
  }

  /**
   * Builds no instance; each read returns the StockTickAveragePrice class object.
   */
  override val additionalInformationDefinition: KClass<StockTickAveragePrice>
    get() = StockTickAveragePrice::class
}
