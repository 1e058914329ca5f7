/*
 * Plugs the US stock commodity definition into the generic CommodityRepository. It names
 * UsaStockCommodity as the definition type and turns a map of those definitions, keyed by
 * commodity id, into a RepoCommodityRes whose values are RepoUsStockCommodityRes entries.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.commodity.data.RepoUsStockCommodityRes

/**
 * Named arguments carry all three dependencies unchanged to the base class, so this constructor's
 * parameter order can differ from the base class's. The dispatcher defaults to
 * DefaultDispatcherProvider when the caller gives none.
 */
internal class UsStockCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityRepository<UsaStockCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * A custom getter with no backing field, so each read returns the UsaStockCommodity class
     * reference.
     */
    override val additionalInformationDefinition get() = UsaStockCommodity::class

    /**
     * mapValues keeps every key and writes it into commodityId, so each entry names its own
     * commodity; for example {"A": def} becomes {"A": RepoUsStockCommodityRes(commodityId = "A",
     * ...)}. The other fields are copied one for one, and null fields stay null. An empty map
     * gives a RepoCommodityRes around an empty map.
     */
    override fun Map<String, UsaStockCommodity>.mapToResponse(): RepoCommodityRes {
        return RepoCommodityRes(
            mapValues { (commodityId, definition) ->
                RepoUsStockCommodityRes(
                    commodityId = commodityId,
                    commodityName = definition.commodityName,
                    tradeUnit = definition.tradeUnit,
                    openTimeMillis = definition.openTimeMillis,
                    closeTimeMillis = definition.closeTimeMillis,
                    type = definition.type,
                    advancedCategory = definition.advancedCategory,
                    marketType = definition.marketType,
                    referencePrice = definition.referencePrice,
                    tradeDate = definition.tradeDate
                )
            }
        )
    }
}
