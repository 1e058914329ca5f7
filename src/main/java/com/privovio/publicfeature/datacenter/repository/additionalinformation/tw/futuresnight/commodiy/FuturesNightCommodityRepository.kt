/*
 * Turns night-session futures commodity definitions, keyed by commodity id, into the commodity
 * response model. It extends CommodityRepository with FuturesNightCommodity as the definition type
 * and passes its three dependencies straight to the base, with the dispatcher provider defaulted.
 * It adds only two overrides: the mapping to RepoCommodityRes and the KClass of the definition
 * type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.commodiy

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesNightCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.commodiy.data.RepoFuturesNightCommodity
import kotlin.reflect.KClass

/**
 * 期商開盤-期貨夜盤
 *
 * @property additionalInformationRepository 動態參數 repo interface
 * @property dispatcherProvider coroutine
 */
internal class FuturesNightCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<FuturesNightCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    dispatcherProvider = dispatcherProvider,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
) {
    /**
     * Builds one RepoFuturesNightCommodity per entry, copying every field one to one and reusing
     * the map key as commodityId. An empty map gives a response with no commodities.
     */
    override fun Map<String, FuturesNightCommodity>.mapToResponse(): RepoCommodityRes {
        // Keeps a name for the input map, because inside buildMap the receiver this is the map
        // being built.
        val originMap = this
        val calculatedMap = buildMap {
            // For example, key X1 with a definition named N becomes entry X1, whose commodityId is
            // X1 and commodityName is N; a null field stays null.
            originMap.forEach { (commodityId, commodityDefinition) ->
                this[commodityId] = RepoFuturesNightCommodity(
                    commodityId = commodityId,
                    commodityName = commodityDefinition.commodityName,
                    tradeUnit = commodityDefinition.tradeUnit,
                    openTimeMillis = commodityDefinition.openTimeMillis,
                    closeTimeMillis = commodityDefinition.closeTimeMillis,
                    type = commodityDefinition.type,
                    advancedCategory = commodityDefinition.advancedCategory,
                    marketType = commodityDefinition.marketType,
                    referencePrice = commodityDefinition.referencePrice,
                    tradeDate = commodityDefinition.tradeDate
                )
            }
        }
        return RepoCommodityRes(commodities = calculatedMap)
    }

    /**
     * Must stay FuturesNightCommodity so it matches the type argument given to
     * CommodityRepository.
     */
    override val additionalInformationDefinition: KClass<FuturesNightCommodity>
        get() = FuturesNightCommodity::class
}
