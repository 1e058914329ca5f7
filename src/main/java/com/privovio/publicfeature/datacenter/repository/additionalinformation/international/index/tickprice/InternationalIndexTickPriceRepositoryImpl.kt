/*
 * Maps international index tick records into the commodity tick response, and builds placeholder
 * ticks, through three overrides of the generic CommodityTickPriceRepository base parameterised
 * with InternationalIndexTickPrice. The placeholder builder returns the same map type that
 * mapToResponse extends, so its output can be mapped like real ticks. The class keeps no state of
 * its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.tickprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalIndexTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.tickprice.data.RepoInternationalIndexTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
import kotlin.reflect.KClass

/**
 * Only the two repositories are required; dispatcherProvider defaults to DefaultDispatcherProvider
 * and, like them, is handed unchanged to the base.
 */
internal class InternationalIndexTickPriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityTickPriceRepository<InternationalIndexTickPrice>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    override val additionalInformationDefinition: KClass<InternationalIndexTickPrice>
        get() = InternationalIndexTickPrice::class

    override fun Map<String, InternationalIndexTickPrice>.mapToResponse(): RepoCommodityTickPriceRes {
        // commodityId comes from the map key rather than the model, so each response tick matches
        // its key, and index and serialNumber are dropped. A placeholder for "X" maps to a tick
        // with id "X" and null price and time fields, and its -1 values never reach the response.
        val ticks = mapValues { (commodityId, model) ->
            RepoInternationalIndexTickPrice(
                commodityId = commodityId,
                closePrice = model.closePrice,
                priceChanged = model.priceChanged,
                priceQuoteChanged = model.priceQuoteChanged,
                timeInMillis = model.timeInMillis
            )
        }
        return RepoCommodityTickPriceRes(ticks = ticks)
    }

    /**
     * Builds one placeholder per id, with prices and time null and index and serialNumber at -1.
     * Duplicate ids collapse into one key, and an empty list gives an empty map.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityIds: List<String>): Map<String, InternationalIndexTickPrice> {
        // associateWith keeps the last value for a repeated id, but here every value built for one
        // id is identical.
        return commodityIds.associateWith { commodityId ->
            InternationalIndexTickPrice(
                commodityId = commodityId,
                index = -1,
                serialNumber = -1L,
                closePrice = null,
                priceChanged = null,
                priceQuoteChanged = null,
                timeInMillis = null
            )
        }
    }
}
