/*
 * Adapts the shared commodity repository base to international index commodities. The constructor
 * passes its three dependencies to the base unchanged, and the dispatcher provider defaults to
 * DefaultDispatcherProvider. The subclass adds two things: the definition class, and a conversion
 * from a map of definitions keyed by commodity id into the generic commodity response.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.commodity.data.RepoInternationalIndexCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

class InternationalIndexCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<InternationalIndexCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * mapValues keeps every key, so a map of {"A" -> a, "B" -> b} becomes commodities {"A" ->
     * entry with commodityId "A", "B" -> entry with commodityId "B"}. An empty map gives an empty
     * commodities map.
     */
    override fun Map<String, InternationalIndexCommodity>.mapToResponse(): RepoCommodityRes {
        return RepoCommodityRes(
            commodities = mapValues {
                // The id comes from the map key, not from the value; the other nine fields are
                // copied one to one, nulls included.
                RepoInternationalIndexCommodityRes(
                    commodityId = it.key,
                    commodityName = it.value.commodityName,
                    tradeUnit = it.value.tradeUnit,
                    openTimeMillis = it.value.openTimeMillis,
                    closeTimeMillis = it.value.closeTimeMillis,
                    type = it.value.type,
                    advancedCategory = it.value.advancedCategory,
                    marketType = it.value.marketType,
                    referencePrice = it.value.referencePrice,
                    tradeDate = it.value.tradeDate,
                )
            }
        )
    }

    /**
     * The getter returns the same KClass on every read, which ties the base's type parameter to a
     * concrete class.
     */
    override val additionalInformationDefinition: KClass<InternationalIndexCommodity>
        get() = InternationalIndexCommodity::class
}
