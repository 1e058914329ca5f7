/*
 * Adapts the generic CommodityRepository to StrategyStyleIndexCommodity definitions by supplying
 * the two members it overrides. These are the definition class and the conversion of a map of
 * definitions, keyed by commodity id, into a RepoCommodityRes of RepoStrategyStyleIndexCommodity
 * entries. All constructor dependencies go straight to the base class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StrategyStyleIndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.commodity.data.RepoStrategyStyleIndexCommodity
import kotlin.reflect.KClass

/**
 * dispatcherProvider has a default but sits before marketTimeEventNonFilterRepository, so a caller
 * that omits it must pass marketTimeEventNonFilterRepository by name.
 */
class StrategyStyleIndexCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
):CommodityRepository<StrategyStyleIndexCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Must stay the same class as the type argument given to CommodityRepository, or the
     * definition type named here and the mapped type would disagree.
     */
    override val additionalInformationDefinition: KClass<StrategyStyleIndexCommodity> =
        StrategyStyleIndexCommodity::class

    /**
     * mapValues keeps every key, so the response has exactly the input's keys and size, and an
     * empty map gives empty commodities.
     */
    override fun Map<String, StrategyStyleIndexCommodity>.mapToResponse(): RepoCommodityRes {
        return RepoCommodityRes(
            commodities = mapValues {
                // Each field is copied unchanged, and strategyStyle is the only one beyond the
                // shared Commodity properties.
                RepoStrategyStyleIndexCommodity(
                    strategyStyle = it.value.strategyStyle,
                    // the map key is the commodity id
                    commodityId = it.key,
                    commodityName = it.value.commodityName,
                    tradeUnit = it.value.tradeUnit,
                    openTimeMillis = it.value.openTimeMillis,
                    closeTimeMillis = it.value.closeTimeMillis,
                    type = it.value.type,
                    advancedCategory = it.value.advancedCategory,
                    marketType = it.value.marketType,
                    referencePrice = it.value.referencePrice,
                    tradeDate = it.value.tradeDate
                )
            }
        )
    }
}
