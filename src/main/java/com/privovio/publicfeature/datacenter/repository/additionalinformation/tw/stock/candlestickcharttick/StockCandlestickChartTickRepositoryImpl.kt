/*
 * Adapts the shared candlestick tick repository to stock ticks by binding its type argument to
 * StockCandlestickChartTick. The repositories and dispatcher provider are handed straight to the
 * base, and this class keeps no state of its own. Its one conversion turns a list of domain ticks
 * into a RepoCandlestickChartTickRes of RepoStockCandlestickChartTick items.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.candlestickcharttick.data.RepoStockCandlestickChartTick
import kotlin.reflect.KClass

/**
 * Only the two repositories must be supplied; the dispatcher provider falls back to
 * DefaultDispatcherProvider.
 */
class StockCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<StockCandlestickChartTick>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Must name the same type as the base class type argument, which
     * KClass<StockCandlestickChartTick> enforces at compile time.
     */
    override val additionalInformationDefinition: KClass<StockCandlestickChartTick>
        get() = StockCandlestickChartTick::class

    /**
     * Each tick maps to exactly one response item in the same order, so the result has the input's
     * size and an empty list gives an empty response.
     */
    override fun List<StockCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        // Fields are passed by position and several share Double? or Long?, so a misordered
        // argument still compiles.
        return RepoCandlestickChartTickRes(
            map { tick ->
                RepoStockCandlestickChartTick(
                    tick.index,
                    tick.commodityId,
                    tick.serialNumber,
                    tick.minuteInterval,
                    tick.timeInMillis,
                    tick.openPrice,
                    tick.highestPrice,
                    tick.lowestPrice,
                    tick.closePrice,
                    tick.priceQuoteChanged,
                    tick.intervalTotalVolume,
                    tick.accumulationTotalVolume,
                    tick.intervalTotalPrice,
                    tick.accumulationTotalPrice,
                    tick.averagePrice
                )
            }
        )
    }
}
