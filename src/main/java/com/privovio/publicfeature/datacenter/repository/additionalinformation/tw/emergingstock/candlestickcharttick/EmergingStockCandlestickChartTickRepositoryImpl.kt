/*
 * Specializes the generic candlestick chart tick repository for emerging stock ticks by giving it
 * two things: the definition class it is typed on and a way to turn loaded ticks into the shared
 * response type. All other work happens in the base class, including fetching through the
 * additional information and market time event repositories and running on the provided
 * dispatchers.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.candlestickcharttick.data.RepoEmergingStockCandlestickChartTick
import kotlin.reflect.KClass

/**
 * Every dependency is passed unchanged to the base class, and dispatcherProvider falls back to
 * DefaultDispatcherProvider so callers outside tests can leave it out.
 */
class EmergingStockCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    ) : CandlestickChartTickRepository<EmergingStockCandlestickChartTick>(
        additionalInformationRepository = additionalInformationRepository,
        marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
        dispatcherProvider = dispatcherProvider,
) {
    /**
     * Maps one to one and keeps list order, so an empty list gives a response with an empty tick
     * list. Each field is copied as is, so null prices, volumes or time stay null rather than
     * turning into zero.
     */
    override fun List<EmergingStockCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        return RepoCandlestickChartTickRes(
            candlestickChartTicks = this.map {
                RepoEmergingStockCandlestickChartTick(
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
                    averagePrice = it.averagePrice,
                )
            }
        )
    }

    /**
     * The getter returns the same class as the generic argument, so both must change together if
     * the tick type changes.
     */
    override val additionalInformationDefinition: KClass<EmergingStockCandlestickChartTick>
        get() = EmergingStockCandlestickChartTick::class
}
