/*
 * Adapts the generic candlestick tick repository to futures ticks. The constructor passes its
 * dependencies straight to CandlestickChartTickRepository. This subclass supplies only two things:
 * the definition class to work with, and the conversion of FuturesCandlestickChartTick lists into
 * RepoCandlestickChartTickRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.candlestickcharttick.data.RepoFuturesCandlestickChartTick
import kotlin.reflect.KClass

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so callers may leave it out or pass
 * another one.
 */
class FuturesCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CandlestickChartTickRepository<FuturesCandlestickChartTick>(additionalInformationRepository, marketTimeEventNonFilterRepository, dispatcherProvider) {

    /**
     * Copies each tick field by field into a RepoFuturesCandlestickChartTick, keeping the list's
     * order and size. An empty list yields a response with an empty tick list. A field added to
     * FuturesCandlestickChartTick is dropped from the response unless it is also copied here.
     */
    override fun List<FuturesCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        return RepoCandlestickChartTickRes(
            candlestickChartTicks = this.map { tick ->
                RepoFuturesCandlestickChartTick(
                    index = tick.index,
                    commodityId = tick.commodityId,
                    serialNumber = tick.serialNumber,
                    minuteInterval = tick.minuteInterval,
                    timeInMillis = tick.timeInMillis,
                    openPrice = tick.openPrice,
                    highestPrice = tick.highestPrice,
                    lowestPrice = tick.lowestPrice,
                    closePrice = tick.closePrice,
                    priceQuoteChanged = tick.priceQuoteChanged,
                    intervalTotalVolume = tick.intervalTotalVolume,
                    accumulationTotalVolume = tick.accumulationTotalVolume,
                    intervalTotalPrice = tick.intervalTotalPrice,
                    accumulationTotalPrice = tick.accumulationTotalPrice,
                    averagePrice = tick.averagePrice
                )
            }
        )
    }

    /**
     * The getter returns the same KClass on every call, which ties this repository to
     * FuturesCandlestickChartTick.
     */
    override val additionalInformationDefinition: KClass<FuturesCandlestickChartTick>
        get() = FuturesCandlestickChartTick::class
}
