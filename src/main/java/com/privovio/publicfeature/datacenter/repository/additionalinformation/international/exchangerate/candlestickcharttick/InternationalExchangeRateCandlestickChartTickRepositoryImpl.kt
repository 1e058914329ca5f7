/*
 * Provides the international exchange-rate version of the generic candlestick tick repository. The
 * base class receives the additional-information and market-time-event dependencies plus the
 * dispatcher provider. This subclass adds only two things: the definition type it handles and a
 * mapper that turns those definition objects into the shared response. The mapper copies each tick
 * one field at a time and keeps the list order.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalExchangeRateCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.candlestickcharttick.data.RepoInternationalExchangeRateCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * The dispatcherProvider parameter defaults to DefaultDispatcherProvider, so callers only pass it
 * when they want a different dispatcher.
 */
class InternationalExchangeRateCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<InternationalExchangeRateCandlestickChartTick>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Fixes the definition type this repository handles to the international exchange-rate tick
     * class, and returns the same class reference on every access.
     */
    override val additionalInformationDefinition: KClass<InternationalExchangeRateCandlestickChartTick>
        get() = InternationalExchangeRateCandlestickChartTick::class

    /**
     * This is a member extension, so it can only be called where this repository is the receiver.
     * An empty input list produces a response with an empty tick list.
     */
    override fun List<InternationalExchangeRateCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        val ticks = map {
            // Each value is copied unchanged, and nullable prices, volumes and time stay null
            // instead of getting defaults. The index is taken from the source tick, not from the
            // element's position in the list.
            RepoInternationalExchangeRateCandlestickChartTick(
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
        // The ticks fit the shared response type because
        // RepoInternationalExchangeRateCandlestickChartTick implements its CandlestickChartTick
        // interface.
        return RepoCandlestickChartTickRes(
            ticks
        )
    }
}
