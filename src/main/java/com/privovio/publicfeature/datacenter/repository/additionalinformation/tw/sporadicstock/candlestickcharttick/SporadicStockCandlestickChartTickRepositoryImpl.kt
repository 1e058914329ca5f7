/*
 * Adapts the generic candlestick tick repository to sporadic-stock ticks by naming the definition
 * type it serves and converting loaded domain ticks into the repository response. The constructor
 * dependencies go unchanged to CandlestickChartTickRepository. Mapping copies each
 * SporadicStockCandlestickChartTick into a RepoSporadicStockCandlestickChartTick and wraps the
 * list in RepoCandlestickChartTickRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.candlestickcharttick.data.RepoSporadicStockCandlestickChartTick

class SporadicStockCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<SporadicStockCandlestickChartTick>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Overrides the base class's definition property with the KClass matching the type argument
     * given to CandlestickChartTickRepository.
     */
    override val additionalInformationDefinition =
        SporadicStockCandlestickChartTick::class

    /**
     * Extension on the loaded list: map keeps size and order, with no filtering or sorting, so an
     * empty list yields a response with an empty tick list.
     */
    override fun List<SporadicStockCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        val list = this.map {
            // Each property is copied one-to-one by name, and nullable prices and volumes stay
            // null; a field added to the domain tick is dropped unless also copied here.
            val cmoneyCandlestickChartTickRes =
                RepoSporadicStockCandlestickChartTick(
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
            cmoneyCandlestickChartTickRes
        }
        // The response's candlestickChartTicks holds the converted ticks in their original order.
        return RepoCandlestickChartTickRes(candlestickChartTicks = list)
    }
}
