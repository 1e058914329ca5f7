/*
 * Covers futures commodities for the shared CommodityRepository. It names FuturesCommodity as the
 * definition class and turns a map of those definitions, keyed by commodity id, into a
 * RepoCommodityRes. The constructor passes the additional-information source, the
 * market-time-event repository and the dispatcher provider straight to the base class. This
 * subclass adds only its two overrides.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.commodity.data.RepoFuturesCommodity
import kotlin.reflect.KClass

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider. It is passed to the base class
 * third, after the market-time-event repository, which is a different order from this
 * constructor's own parameter list.
 */
class FuturesCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<FuturesCommodity>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * The getter returns the same FuturesCommodity class reference on every access.
     */
    override val additionalInformationDefinition: KClass<FuturesCommodity>
        get() = FuturesCommodity::class

    /**
     * As an extension on the map, `this` is the definition map. mapValues keeps every key and
     * makes a new map, so an empty input gives an empty commodities map.
     */
    override fun Map<String, FuturesCommodity>.mapToResponse(): RepoCommodityRes {
        val finalMap: Map<String, RepoFuturesCommodity> = mapValues {
            // run makes the definition the receiver, so bare names such as commodityName read its
            // fields. it.key still refers to the entry, so commodityId comes from the map key, not
            // from the definition.
            it.value.run {
                RepoFuturesCommodity(
                    commodityId = it.key,
                    commodityName = commodityName,
                    tradeUnit = tradeUnit,
                    openTimeMillis = openTimeMillis,
                    closeTimeMillis = closeTimeMillis,
                    type = type,
                    advancedCategory = advancedCategory,
                    marketType = marketType,
                    referencePrice = referencePrice,
                    tradeDate = tradeDate
                )
            }
        }

        // The futures-typed map is handed over as the commodities map of the shared response type.
        return RepoCommodityRes(commodities = finalMap)
    }
}
