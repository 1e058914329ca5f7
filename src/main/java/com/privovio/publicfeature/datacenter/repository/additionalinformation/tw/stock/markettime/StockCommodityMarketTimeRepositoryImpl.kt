/*
 * Supplies the stock-specific pieces that the generic CommodityMarketTimeRepository base needs:
 * which definition class it works with, and how a map of StockCommodityValidTime values keyed by
 * commodity id becomes a RepoCommodityMarketTimeRes. The two repositories and the dispatcher go
 * straight to the base constructor. This class keeps no state of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.markettime.data.RepoStockCommodityMarketTime
import kotlin.reflect.KClass

/**
 * The repository implementation of getting stock commodity's market time.
 *
 * @param additionalInformationRepository additional information repository
 * @param marketTimeEventNonFilterRepository get non filter of market time event repository
 * @param dispatcherProvider a provider of [CoroutineDispatcher] that defaults to
 * [DefaultDispatcherProvider]. This is the dispatcher which jobs launched in method
 * is dispatched.
 */
class StockCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<StockCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Tells the base class which definition type this repository handles. The getter returns the
     * same class object on every read.
     */
    override val additionalInformationDefinition: KClass<StockCommodityValidTime>
        get() = StockCommodityValidTime::class

    /**
     * The map key is used as the commodity id, so a value never supplies its own id. For example,
     * {"A" -> validTime} becomes {"A" -> RepoStockCommodityMarketTime(commodityId = "A", ...)},
     * with validTime's five times copied across.
     */
    override fun Map<String, StockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // mapValues keeps every key and the map's iteration order, and an empty map gives an empty
        // result. The nullable times are copied as they are, so a missing time stays null in the
        // output.
        val result = mapValues { commodityValidTime ->
            RepoStockCommodityMarketTime(
                commodityId = commodityValidTime.key,
                expiredTime = commodityValidTime.value.expiredTime,
                startTime = commodityValidTime.value.startTime,
                openTime = commodityValidTime.value.openTime,
                closeTime = commodityValidTime.value.closeTime,
                liquidateTime = commodityValidTime.value.liquidateTime
            )
        }
        // The response holds the converted map unchanged.
        return RepoCommodityMarketTimeRes(
            marketTimes = result
        )
    }
}
