/*
 * Supplies the international futures variant of the shared candlestick chart tick repository,
 * handing both injected repositories and the dispatcher provider (DefaultDispatcherProvider unless
 * given) straight to the generic base class. The subclass fixes only the model class it serves and
 * how a list of those models becomes the shared response type. Each tick is copied field-for-field
 * into a repository-layer data object, list order is kept, and the result is wrapped in one
 * RepoCandlestickChartTickRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalFuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.candlestickcharttick.data.RepoInternationalFuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 國際期貨分時
 */
class InternationalFuturesCandlestickChartTickRepositoryImpl constructor(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<InternationalFuturesCandlestickChartTick>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Names the model class this repository is bound to, matching the base class's type argument;
     * the getter keeps no state, so every read returns the same KClass.
     */
    override val additionalInformationDefinition: KClass<InternationalFuturesCandlestickChartTick>
        get() = InternationalFuturesCandlestickChartTick::class

    /**
     * Extension on the model list, called with the loaded ticks as receiver; an empty list yields
     * a response wrapping an empty list, and nulls in the optional time, price and volume fields
     * pass through unchanged.
     */
    override fun List<InternationalFuturesCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        return map {
            RepoInternationalFuturesCandlestickChartTick(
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
        }.let {
            // The whole converted list, in input order, goes into a single response object.
            RepoCandlestickChartTickRes(it)
        }
    }
}
