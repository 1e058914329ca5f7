/*
 * Adapts the generic candlestick tick repository to the international index tick model. The
 * constructor passes both repositories and the dispatcher provider straight to the base class, and
 * the dispatcher provider falls back to DefaultDispatcherProvider when a caller omits it. The
 * definition property names the model class, and the mapping turns a list of those models into the
 * shared response type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.InternationalIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.candlestickcharttick.data.RepoInternationalIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 國際指數 k 線圖 的主要資料來源
 */
class InternationalIndexCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<InternationalIndexCandlestickChartTick>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * The base class's type argument is erased at runtime, so this getter supplies the concrete
     * model class as a value; each access returns the same class reference.
     */
    override val additionalInformationDefinition: KClass<InternationalIndexCandlestickChartTick>
        get() = InternationalIndexCandlestickChartTick::class

    /**
     * This is an extension on the model list, so it runs with that list as receiver. Output order
     * and size match the input one for one, so an empty list yields a response whose tick list is
     * empty.
     */
    override fun List<InternationalIndexCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        return RepoCandlestickChartTickRes(
            candlestickChartTicks = map {
                // Each field is copied by name, and nullable values pass through unchanged. A
                // field added to either type has to be wired in here by hand.
                RepoInternationalIndexCandlestickChartTick(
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
}
