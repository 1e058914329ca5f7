/*
 * Supplies the generic candlestick chart tick repository with its strategy style index variant. It
 * plugs in two pieces: the definition class for these ticks, and a conversion from a list of those
 * ticks into the shared response type. The additional information repository, the market time
 * event repository and the dispatcher provider are passed straight to the base class, and this
 * class does not use them itself.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StrategyStyleIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.candlestickcharttick.data.RepoStrategyStyleIndexCandlestickChartTick
import kotlin.reflect.KClass

/**
 * The dispatcher provider falls back to DefaultDispatcherProvider, so callers may pass only the
 * two repositories.
 */
class StrategyStyleIndexCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<StrategyStyleIndexCandlestickChartTick>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Copies all fifteen fields of each tick one to one into a repository row, keeping the list
     * order and leaving nulls as they are. An empty list gives a response that holds an empty
     * list.
     */
    override fun List<StrategyStyleIndexCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        val result = map {
            RepoStrategyStyleIndexCandlestickChartTick(
                index = it.index,
                commodityId = it.commodityId,
                serialNumber = it.serialNumber,
                minuteInterval = it.minuteInterval,
                timeInMillis = it.timeInMillis,
                openPrice = it.openPrice,
                highestPrice = it.highestPrice,
                lowestPrice = it.lowestPrice,
                closePrice = it.closePrice,
                priceQuoteChanged = it.priceQuoteChanged,
                intervalTotalVolume = it.intervalTotalVolume,
                accumulationTotalVolume = it.accumulationTotalVolume,
                intervalTotalPrice = it.intervalTotalPrice,
                accumulationTotalPrice = it.accumulationTotalPrice,
                averagePrice = it.averagePrice
            )
        }
        return RepoCandlestickChartTickRes(result)
    }

    /**
     * Returns the class literal of the definition type, so that the base class can work with
     * StrategyStyleIndexCandlestickChartTick.
     */
    override val additionalInformationDefinition: KClass<StrategyStyleIndexCandlestickChartTick>
        get() = StrategyStyleIndexCandlestickChartTick::class
}
