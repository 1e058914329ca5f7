/*
 * Exposes night-session futures calculation data through the shared CommodityCalculationRepository
 * base, using the same dependencies passed straight to it. The subclass fills three hooks. The
 * first names the record class. The second turns a map of records keyed by commodity id into the
 * shared calculation response. The third builds a placeholder record for a given commodity id,
 * through the hook named for market time events.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.calculation.data.RepoFuturesNightCalculation
import kotlin.reflect.KClass

/**
 * 期貨類 - 夜盤計算資料
 */
class FuturesNightCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityCalculationRepository<FuturesNightCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * mapValues keeps every key and wraps each value in a RepoFuturesNightCalculation. commodityId
     * comes from the map key, not from the value, so the key decides which id is reported. Other
     * fields are copied by name, so their order here need not match the data class. volume and
     * totalVolume land on properties that RepoCalculationRes.Calculation does not declare. An
     * empty map gives empty calculations.
     */
    override fun Map<String, FuturesNightCalculation>.mapToResponse(): RepoCalculationRes {
        return RepoCalculationRes(
            calculations = mapValues {
                RepoFuturesNightCalculation(
                    accumulationTotalPrice = it.value.accumulationTotalPrice,
                    totalPrice = it.value.totalPrice,
                    timeInMillis = it.value.timeInMillis,
                    priceQuoteChanged = it.value.priceQuoteChanged,
                    priceChanged = it.value.priceChanged,
                    closePrice = it.value.closePrice,
                    commodityId = it.key,
                    averagePrice = it.value.averagePrice,
                    amplitude = it.value.amplitude,
                    lowestPrice = it.value.lowestPrice,
                    highestPrice = it.value.highestPrice,
                    openingPrice = it.value.openingPrice,
                    totalVolume = it.value.totalVolume,
                    volume = it.value.volume,
                )
            }
        )
    }

    /**
     * The arguments are positional, so their meaning rests wholly on FuturesNightCalculation's
     * constructor order. Reordering or inserting a parameter there shifts which field receives -1,
     * 0 or null. It can even still compile where the Double and Long literals line up with the new
     * types.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): FuturesNightCalculation {
        // 空的計算資料：索引與時間為 -1，其餘數值為 0，最後一項為 null
        return FuturesNightCalculation(
            commodityId,
            -1,
            -1L,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0L,
            0L,
            0.0,
            0.0,
            0L,
            null
        )
    }

    /**
     * Returns the class object for the same FuturesNightCalculation type the base is parameterised
     * with, as its declared KClass type requires.
     */
    override val additionalInformationDefinition: KClass<FuturesNightCalculation>
        get() = FuturesNightCalculation::class

}
