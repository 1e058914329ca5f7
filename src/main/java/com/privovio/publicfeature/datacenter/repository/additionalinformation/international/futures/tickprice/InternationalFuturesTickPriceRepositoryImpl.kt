/*
 * Specializes the shared commodity tick-price repository for international futures ticks. The
 * constructor forwards its dependencies to CommodityTickPriceRepository, and this subclass
 * supplies the definition class. It also supplies two conversions, each producing a map keyed by
 * commodity id. One turns loaded ticks into response ticks. The other builds placeholder ticks for
 * a list of commodity ids in the market-time-event case.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.tickprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.InternationalFuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.tickprice.data.RepoInternationalFuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
import kotlin.reflect.KClass

internal class InternationalFuturesTickPriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityTickPriceRepository<InternationalFuturesTickPrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Each entry keeps its key. For example, the key "A" with closePrice 1.5 becomes a Tick with
     * commodityId "A" and closePrice 1.5. An empty map gives empty ticks.
     */
    override fun Map<String, InternationalFuturesTickPrice>.mapToResponse(): RepoCommodityTickPriceRes {
        return RepoCommodityTickPriceRes(
            ticks = mapValues {
                // commodityId comes from the map key, not the value. index and serialNumber are
                // dropped from the response.
                RepoInternationalFuturesTickPrice(
                    commodityId = it.key,
                    closePrice = it.value.closePrice,
                    priceChanged = it.value.priceChanged,
                    priceQuoteChanged = it.value.priceQuoteChanged,
                    timeInMillis = it.value.timeInMillis,
                )
            }
        )
    }

    /**
     * associateWith makes each id a key in list order. A duplicate id leaves a single entry, and
     * an empty list gives an empty map. For example, ["A", "B"] yields two placeholders whose
     * index is -1.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityIds: List<String>): Map<String, InternationalFuturesTickPrice> {
        return commodityIds.associateWith {
            // An index and serial number of -1 with null prices and time mark the tick as empty.
            // mapToResponse carries the nulls through unchanged.
            InternationalFuturesTickPrice(
                commodityId = it,
                index = -1,
                serialNumber = -1L,
                closePrice = null,
                priceChanged = null,
                priceQuoteChanged = null,
                timeInMillis = null,
            )
        }
    }

    /**
     * Names InternationalFuturesTickPrice as the definition type; every read returns that same
     * class.
     */
    override val additionalInformationDefinition: KClass<InternationalFuturesTickPrice>
        get() = InternationalFuturesTickPrice::class
}
