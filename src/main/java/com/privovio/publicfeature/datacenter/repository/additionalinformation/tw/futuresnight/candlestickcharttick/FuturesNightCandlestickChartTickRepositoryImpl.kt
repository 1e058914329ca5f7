/*
 * Serves night-session futures candlestick ticks by specialising CandlestickChartTickRepository to
 * FuturesNightCandlestickChartTick and forwarding all three dependencies to it, with
 * DefaultDispatcherProvider used when no dispatcher provider is given. It adds only two things to
 * the base class: the definition class it is bound to, and the conversion of a list of those
 * definitions into a RepoCandlestickChartTickRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.candlestickcharttick.data.RepoFuturesNightCandlestickChartTick
import kotlin.reflect.KClass

/**
 * Tw futures night tick candlestick chart repository implement
 *
 * @param additionalInformationRepository [AdditionalInformationRepository]
 * @param marketTimeEventNonFilterRepository [MarketTimeEventNonFilterRepository]
 * @param dispatcherProvider [DispatcherProvider]
 */
internal class FuturesNightCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<FuturesNightCandlestickChartTick>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * The getter returns the same class literal on every read, and it must match the generic
     * argument given to the base class.
     */
    override val additionalInformationDefinition: KClass<FuturesNightCandlestickChartTick>
        get() = FuturesNightCandlestickChartTick::class

    /**
     * This is a member extension, so it can only be called where this repository is the receiver.
     * The output keeps the input's order and size, and an empty list gives a response wrapping an
     * empty list.
     */
    override fun List<FuturesNightCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        // Inside with(tick), each right-hand name reads the tick's own property, so every value,
        // nulls included, is copied unchanged.
        val response = map { tick ->
            with(tick) {
                // A field added to both tick types needs its own named argument here, or it never
                // reaches the response.
                RepoFuturesNightCandlestickChartTick(
                    index = index,
                    commodityId = commodityId,
                    serialNumber = serialNumber,
                    minuteInterval = minuteInterval,
                    timeInMillis = timeInMillis,
                    openPrice = openPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    closePrice = closePrice,
                    priceQuoteChanged = priceQuoteChanged,
                    intervalTotalVolume = intervalTotalVolume,
                    accumulationTotalVolume = accumulationTotalVolume,
                    intervalTotalPrice = intervalTotalPrice,
                    accumulationTotalPrice = accumulationTotalPrice,
                    averagePrice = averagePrice
                )
            }
        }
        // This compiles because RepoFuturesNightCandlestickChartTick implements
        // RepoCandlestickChartTickRes.CandlestickChartTick.
        return RepoCandlestickChartTickRes(response)
    }
}
