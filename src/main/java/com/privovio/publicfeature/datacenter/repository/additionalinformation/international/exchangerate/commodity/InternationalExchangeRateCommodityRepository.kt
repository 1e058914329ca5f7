/*
 * Adapts the generic commodity repository to international exchange-rate commodities. It binds the
 * base class to the InternationalExchangeRateCommodity definition. It also converts a map of those
 * definitions, keyed by commodity id, into a RepoCommodityRes. Constructor dependencies go
 * straight to the base class, with DefaultDispatcherProvider used when no dispatcher is given.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalExchangeRateCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.commodity.data.RepoInternationalExchangeRateCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 國際匯率 商品
 */
internal class InternationalExchangeRateCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityRepository<InternationalExchangeRateCommodity>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Each entry's key becomes commodityId and the other nine fields are copied one for one from
     * the definition. For example, an entry "A" mapped to a definition yields "A" mapped to a
     * response whose commodityId is "A". An empty map gives an empty commodities map.
     */
    override fun Map<String, InternationalExchangeRateCommodity>.mapToResponse(): RepoCommodityRes {
        val result = mapValues {
            RepoInternationalExchangeRateCommodityRes(
                commodityId = it.key,
                commodityName = it.value.commodityName,
                referencePrice = it.value.referencePrice,
                openTimeMillis = it.value.openTimeMillis,
                closeTimeMillis = it.value.closeTimeMillis,
                type = it.value.type,
                marketType = it.value.marketType,
                tradeUnit = it.value.tradeUnit,
                advancedCategory = it.value.advancedCategory,
                tradeDate = it.value.tradeDate
            )
        }
        // The result stays keyed by the same commodity ids as the input, because mapValues
        // replaces only the values.
        return RepoCommodityRes(commodities = result)
    }

    /**
     * Returns the definition class matching the type argument given to CommodityRepository, so the
     * two must be changed together.
     */
    override val additionalInformationDefinition: KClass<InternationalExchangeRateCommodity>
        get() = InternationalExchangeRateCommodity::class
}
