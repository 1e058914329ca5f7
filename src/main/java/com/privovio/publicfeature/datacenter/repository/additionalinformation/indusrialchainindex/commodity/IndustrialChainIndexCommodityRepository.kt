/*
 * Supplies the industrial chain index variant to the shared CommodityRepository base, forwarding
 * to it the two repositories and the dispatcher provider given here. The subclass adds two hooks:
 * the definition class naming which records it handles, and a conversion that turns a map of those
 * records into a RepoCommodityRes whose values are RepoIndustrialChainIndexCommodity. When these
 * hooks run is up to the base class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndustrialChainIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.commodity.data.RepoIndustrialChainIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so callers may omit it; the base takes
 * marketTimeEventNonFilterRepository before dispatcherProvider, the reverse of this constructor's
 * order.
 */
internal class IndustrialChainIndexCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<IndustrialChainIndexCommodity>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * An extension on the map, so it is called directly on the records; each field is copied as
     * is, with no conversion or defaulting, and an empty map yields a RepoCommodityRes wrapping an
     * empty map.
     */
    override fun Map<String, IndustrialChainIndexCommodity>.mapToResponse(): RepoCommodityRes {
        // Keys stay unchanged, and each key is also copied into the record's id.
        val convertMap = mapValues { (id, commodity) ->
            RepoIndustrialChainIndexCommodity(
                commodityId = id,
                commodityName = commodity.commodityName,
                tradeUnit = commodity.tradeUnit,
                openTimeMillis = commodity.openTimeMillis,
                closeTimeMillis = commodity.closeTimeMillis,
                type = commodity.type,
                advancedCategory = commodity.advancedCategory,
                marketType = commodity.marketType,
                referencePrice = commodity.referencePrice,
                tradeDate = commodity.tradeDate
            )
        }
        return RepoCommodityRes(convertMap)
    }

    /**
     * mapToResponse maps values of this same class, so both must name the same type.
     */
    override val additionalInformationDefinition: KClass<IndustrialChainIndexCommodity>
        get() = IndustrialChainIndexCommodity::class
}
