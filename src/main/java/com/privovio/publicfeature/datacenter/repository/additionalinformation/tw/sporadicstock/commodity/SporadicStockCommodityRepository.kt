/*
 * Turns sporadic-stock commodity definitions, keyed by commodity id, into the shared commodity
 * response by overriding two hooks of CommodityRepository. The constructor only forwards its
 * repositories and dispatcher to that base class. additionalInformationDefinition names the
 * definition type this repository works with. mapToResponse converts a map of those definitions
 * into RepoCommodityRes entries.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.SporadicStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.commodity.data.RepoSporadicStockCommodity
import kotlin.reflect.KClass

/**
 * Repository for additional info commodity for sporadic stock.
 * Key is commodityId.
 */
internal class SporadicStockCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
) : CommodityRepository<SporadicStockCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Each map key becomes the row's commodityId, so the id always comes from the key and never
     * from the definition object. Every other field is copied unchanged, nulls included. An empty
     * map yields a response with an empty commodities map.
     */
    override fun Map<String, SporadicStockCommodity>.mapToResponse(): RepoCommodityRes {
        // mapValues keeps the original keys, so the result stays keyed by commodity id;
        // industryType, limitUp and limitDown are carried over even though the common Commodity
        // interface lacks them.
        val commodityResponse = mapValues { (commodityId, commodity) ->
            RepoSporadicStockCommodity(
                commodityId = commodityId,
                commodityName = commodity.commodityName,
                tradeUnit = commodity.tradeUnit,
                openTimeMillis = commodity.openTimeMillis,
                closeTimeMillis = commodity.closeTimeMillis,
                type = commodity.type,
                advancedCategory = commodity.advancedCategory,
                marketType = commodity.marketType,
                referencePrice = commodity.referencePrice,
                tradeDate = commodity.tradeDate,
                industryType = commodity.industryType,
                limitUp = commodity.limitUp,
                limitDown = commodity.limitDown,
            )
        }
        // The response holds the converted map as is, with no filtering or reordering of entries.
        return RepoCommodityRes(
            commodities = commodityResponse
        )
    }

    /**
     * The getter returns the same class token on every call, tying this repository to
     * SporadicStockCommodity definitions.
     */
    override val additionalInformationDefinition: KClass<SporadicStockCommodity>
        get() = SporadicStockCommodity::class
}
