/*
 * Supplies the international futures commodity definition to the shared CommodityRepository base
 * and turns a map of those definitions, keyed by commodity id, into a RepoCommodityRes. Each entry
 * becomes a RepoInternationalFuturesCommodity. Its id comes from the map key, and its other fields
 * are copied one for one from the definition.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.commodity.data.RepoInternationalFuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * dispatcherProvider has a default but is not the last parameter. A caller that leaves it out must
 * therefore pass marketTimeEventNonFilterRepository by name. The arguments are put in a different
 * order for the base constructor.
 */
class InternationalFuturesCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<InternationalFuturesCommodity>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    override val additionalInformationDefinition: KClass<InternationalFuturesCommodity>
        get() = InternationalFuturesCommodity::class

    override fun Map<String, InternationalFuturesCommodity>.mapToResponse(): RepoCommodityRes {
        // mapValues keeps every key, so the response has one entry for each input entry, and an
        // empty map gives an empty commodities map.
        return mapValues {
            it.value.run {
                // The map key becomes commodityId, not any id held in the value.
                RepoInternationalFuturesCommodity(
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
        }.run {
            RepoCommodityRes(
                commodities = this
            )
        }
    }
}
