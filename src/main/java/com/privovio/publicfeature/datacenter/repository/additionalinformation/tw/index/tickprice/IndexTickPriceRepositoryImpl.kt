/*
 * Adapts the generic commodity tick-price repository to index commodities by supplying three
 * overrides: the IndexTickPrice definition class, a conversion from raw ticks to the response
 * type, and placeholder ticks for given commodity ids. The constructor only forwards its
 * dependencies to CommodityTickPriceRepository.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.IndexTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickprice.data.RepoIndexTickPrice
import kotlin.reflect.KClass

/**
 * 取得指數中繼商品資訊
 *
 * @param additionalInformationRepository 中繼商品資訊API
 * @param marketTimeEventNonFilterRepository 國定假日Repository
 * @param dispatcherProvider 分派器
 */
class IndexTickPriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityTickPriceRepository<IndexTickPrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Keeps every map key and replaces each value with a RepoIndexTickPrice; an empty map yields a
     * response wrapping an empty map.
     */
    override fun Map<String, IndexTickPrice>.mapToResponse(): RepoCommodityTickPriceRes {
        return mapValues { (commodityId, indexTickPrice) ->
            indexTickPrice.run {
                // The commodity id comes from the map key rather than from the IndexTickPrice,
                // while the other fields are read inside run.
                RepoIndexTickPrice(
                    commodityId,
                    closePrice,
                    priceChanged,
                    priceQuoteChanged,
                    timeInMillis
                )
            }
        }.let(::RepoCommodityTickPriceRes)
    }

    override fun createEmptyTickWhenMarketTimeEvent(commodityIds: List<String>): Map<String, IndexTickPrice> {
        val emptyTicks = mutableMapOf<String, IndexTickPrice>()
        // Each id gets a placeholder with -1 and -1L in its first numeric fields and null in the
        // rest. A repeated id overwrites its earlier entry, so the map holds one tick per distinct
        // id, and an empty list returns an empty map.
        commodityIds.forEach { commodityId ->
            emptyTicks[commodityId] = IndexTickPrice(commodityId, -1, -1L, null, null, null, null)
        }
        return emptyTicks
    }

    override val additionalInformationDefinition: KClass<IndexTickPrice>
        get() = IndexTickPrice::class
}
