/*
 * Serves stock commodity definitions through the generic commodity repository. It names
 * StockCommodity as the definition type the base class works with. It also turns a map of those
 * definitions, keyed by commodity id, into a RepoCommodityRes whose values are RepoStockCommodity.
 * All three dependencies go straight to the base constructor, and DefaultDispatcherProvider is
 * used when no dispatcher provider is given.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.commodity.data.RepoStockCommodity
import kotlin.reflect.KClass

class StockCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
) : CommodityRepository<StockCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * mapValues keeps every key, so the result has the same ids and size as the input, and an
     * empty map gives an empty commodities map.
     */
    override fun Map<String, StockCommodity>.mapToResponse(): RepoCommodityRes {
        val newMap = mapValues { entry ->
            val stockCommodity = entry.value
            // The map key supplies commodityId, so the entry "A" -> definition yields commodityId
            // "A". Every other field is copied unchanged, nulls included.
            RepoStockCommodity(
                commodityId = entry.key,
                commodityName = stockCommodity.commodityName,
                tradeUnit = stockCommodity.tradeUnit,
                openTimeMillis = stockCommodity.openTimeMillis,
                closeTimeMillis = stockCommodity.closeTimeMillis,
                type = stockCommodity.type,
                advancedCategory = stockCommodity.advancedCategory,
                marketType = stockCommodity.marketType,
                referencePrice = stockCommodity.referencePrice,
                tradeDate = stockCommodity.tradeDate,
                industryType = stockCommodity.industryType,
                limitUp = stockCommodity.limitUp,
                limitDown = stockCommodity.limitDown
            )
        }
        return RepoCommodityRes(commodities = newMap)
    }

    /**
     * Supplies the StockCommodity class to the base repository.
     */
    override val additionalInformationDefinition: KClass<StockCommodity>
        get() = StockCommodity::class
}
