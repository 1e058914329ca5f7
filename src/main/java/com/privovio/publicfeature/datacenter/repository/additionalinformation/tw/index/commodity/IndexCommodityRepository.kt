/*
 * Supplies the index-specific parts of a CommodityRepository. It gives the IndexCommodity class
 * token for the base class's type parameter, and a mapper that turns IndexCommodity definitions,
 * keyed by commodity ID, into a RepoCommodityRes of RepoIndexCommodity entries. The three
 * constructor arguments pass straight to the base class, with DefaultDispatcherProvider as the
 * default dispatcher provider.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity.data.RepoIndexCommodity
import kotlin.reflect.KClass

/**
 * Index commodity repository.
 */
class IndexCommodityRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
) : CommodityRepository<IndexCommodity>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Returns the class token that matches the generic argument IndexCommodity, so this override
     * and the base class agree on one definition type.
     */
    override val additionalInformationDefinition: KClass<IndexCommodity>
        get() = IndexCommodity::class

    /**
     * Converts every entry and filters none out; an empty input map yields a RepoCommodityRes
     * around an empty map.
     */
    override fun Map<String, IndexCommodity>.mapToResponse(): RepoCommodityRes {
        return this.mapValues {
            // An entry "A" -> definition becomes "A" -> RepoIndexCommodity with commodityId "A";
            // every other field, industryType included, is copied unchanged, nulls too.
            RepoIndexCommodity(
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
                industryType = it.value.industryType
            )
        }.let {
            RepoCommodityRes(it)
        }
    }
}
