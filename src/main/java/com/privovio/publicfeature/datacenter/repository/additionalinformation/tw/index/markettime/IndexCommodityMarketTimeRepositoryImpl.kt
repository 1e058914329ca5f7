/*
 * Supplies the index-specific parts of a CommodityMarketTimeRepository: the
 * IndexCommodityValidTime class token and a mapper that turns those definitions, keyed by
 * commodity ID, into a RepoCommodityMarketTimeRes of RepoIndexCommodityMarketTime entries. The
 * constructor arguments go unchanged to the base class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.markettime.data.RepoIndexCommodityMarketTime
import kotlin.reflect.KClass

/**
 * [IndexCommodityValidTime]'s Implementation
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class IndexCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<IndexCommodityValidTime>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Class token for the generic argument IndexCommodityValidTime, which the base class receives
     * through this override.
     */
    override val additionalInformationDefinition: KClass<IndexCommodityValidTime>
        get() = IndexCommodityValidTime::class

    override fun Map<String, IndexCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // mutableMapOf gives a LinkedHashMap, so the result keeps the source map's iteration
        // order. Keys cannot repeat because the source is a map, so each put adds a new entry.
        return mutableMapOf<String, RepoIndexCommodityMarketTime>().apply {
            // The labelled this is needed because inside apply a plain this refers to the new
            // mutable map, not the source map.
            this@mapToResponse.forEach {
                // Copies the five time fields as they are, with no conversion, and stores the map
                // key as commodityId; an empty source gives an empty marketTimes map.
                val repoIndexCommodityMarketTime = RepoIndexCommodityMarketTime(
                    commodityId = it.key,
                    expiredTime = it.value.expiredTime,
                    startTime = it.value.startTime,
                    openTime = it.value.openTime,
                    closeTime = it.value.closeTime,
                    liquidateTime = it.value.liquidateTime,
                )

                put(it.key, repoIndexCommodityMarketTime)
            }
        }.let {
            RepoCommodityMarketTimeRes(marketTimes = it)
        }
    }

}
