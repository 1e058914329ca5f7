/*
 * Plugs the concept-stock tick definition into the shared candlestick-chart tick repository. The
 * base class receives the additional-information repository, the market-time-event repository and
 * a dispatcher provider. This subclass overrides two members: the definition class and the
 * conversion of ticks into the response type. The conversion copies every field one to one, so
 * list order and length carry over and nullable values pass through unchanged.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.ConceptStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.candlestickcharttick.data.RepoConceptStockCandlestickChartTick
import kotlin.reflect.KClass

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers pass one only when
 * other dispatchers are needed.
 */
class ConceptStockCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<ConceptStockCandlestickChartTick>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {


    /**
     * Builds the response by mapping each tick to a RepoConceptStockCandlestickChartTick and
     * wrapping the resulting list. Empty input yields a response holding an empty list, and three
     * ticks yield three entries in the same order.
     */
    override fun List<ConceptStockCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        return map { tick ->
            RepoConceptStockCandlestickChartTick(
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
        }.let { RepoCandlestickChartTickRes(it) }
    }

    /**
     * The getter returns the same class as the generic argument above.
     */
    override val additionalInformationDefinition: KClass<ConceptStockCandlestickChartTick>
        get() = ConceptStockCandlestickChartTick::class

}
