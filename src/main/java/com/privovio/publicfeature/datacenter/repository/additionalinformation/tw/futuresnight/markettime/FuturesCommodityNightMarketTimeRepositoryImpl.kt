/*
 * Turns Taiwan night-session futures market-time definitions, keyed by commodity id, into the
 * market-time response model. It extends CommodityMarketTimeRepository with
 * FuturesCommodityNightValidTime as the definition type, forwards its three dependencies and
 * defaults the dispatcher provider. It overrides only the conversion to RepoCommodityMarketTimeRes
 * and the KClass of the definition type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.markettime.data.RepoFuturesCommodityNightMarketTime
import kotlin.reflect.KClass

/**
 * 台灣的期貨夜盤開盤時間
 *
 * @property additionalInformationRepository 動態參數 repo interface
 * @property marketTimeEventNonFilterRepository 市場時間 repo interface
 * @property dispatcherProvider coroutine
 */
internal class FuturesCommodityNightMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<FuturesCommodityNightValidTime>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Copies the five time fields of each definition into a RepoFuturesCommodityNightMarketTime
     * and reuses the map key as commodityId. No value is computed or checked, so the times pass
     * through as given, and an empty map yields empty marketTimes.
     */
    override fun Map<String, FuturesCommodityNightValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // Needed because inside buildMap this refers to the map under construction, not the input.
        val originMap = this
        // buildMap keeps insertion order, so marketTimes lists commodities in the input map's
        // iteration order.
        val calculatedMap = buildMap {
            originMap.forEach { (commodityId, definition) ->
                this[commodityId] = RepoFuturesCommodityNightMarketTime(
                    commodityId = commodityId,
                    expiredTime = definition.expiredTime,
                    startTime = definition.startTime,
                    openTime = definition.openTime,
                    closeTime = definition.closeTime,
                    liquidateTime = definition.liquidateTime
                )
            }
        }
        return RepoCommodityMarketTimeRes(marketTimes = calculatedMap)
    }

    /**
     * Must match the type argument passed to CommodityMarketTimeRepository.
     */
    override val additionalInformationDefinition: KClass<FuturesCommodityNightValidTime>
        get() = FuturesCommodityNightValidTime::class
}
