/*
 * Adapts the generic CommodityRepository to virtual stock commodity definitions. It passes its
 * three dependencies up to the base class and holds no state of its own. It fills in two hooks:
 * the definition class and the mapping from keyed definitions to a response.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.commodity.data.RepoVirtualStockCommodity
import kotlin.reflect.KClass

class VirtualStockCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
) : CommodityRepository<VirtualStockCommodity>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Each entry becomes one RepoVirtualStockCommodity stored under the same key, with that key
     * also passed as the first constructor argument; an empty map yields an empty response.
     */
    override fun Map<String, VirtualStockCommodity>.mapToResponse(): RepoCommodityRes {
        // Argument order must match the RepoVirtualStockCommodity constructor exactly, since the
        // values are passed by position.
        val datas = mapValues { element ->
            RepoVirtualStockCommodity(
                element.key,
                element.value.commodityName,
                element.value.tradeUnit,
                element.value.openTimeMillis,
                element.value.closeTimeMillis,
                element.value.type,
                element.value.advancedCategory,
                element.value.marketType,
                element.value.referencePrice,
                element.value.tradeDate,
                element.value.industryType,
                element.value.limitUp,
                element.value.limitDown
            )
        }
        return RepoCommodityRes(datas)
    }

    /**
     * Must name the same class as the CommodityRepository type argument so both describe one
     * definition type.
     */
    override val additionalInformationDefinition: KClass<VirtualStockCommodity>
        get() = VirtualStockCommodity::class
}
