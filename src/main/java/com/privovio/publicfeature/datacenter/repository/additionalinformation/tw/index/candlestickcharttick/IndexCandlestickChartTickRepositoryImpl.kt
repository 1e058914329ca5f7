/*
 * Supplies the index-specific parts of the generic candlestick tick repository: the definition
 * type to read and the conversion of read rows into a response. The constructor passes both
 * repositories and the dispatcher provider unchanged to the base class. This subclass adds only
 * the choice of model type and the mapping step.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.candlestickcharttick.data.RepoIndexCandlestickChartTick
import kotlin.reflect.KClass

/**
 * 大盤 K線資料與走勢 Repo
 */
internal class IndexCandlestickChartTickRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CandlestickChartTickRepository<IndexCandlestickChartTick>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Fixes the generic base to the single model type IndexCandlestickChartTick. The getter
     * returns the same class reference on every read.
     */
    override val additionalInformationDefinition: KClass<IndexCandlestickChartTick>
        get() = IndexCandlestickChartTick::class

    /**
     * Declared as an extension on the list, so it is called with the list as receiver. The output
     * keeps the input order. An empty list gives a response that wraps an empty list.
     */
    override fun List<IndexCandlestickChartTick>.mapToResponse(): RepoCandlestickChartTickRes {
        return map {
            // Copies each field one for one, with no defaults. A tick whose time, price or volume
            // is null keeps that null in the response, so a missing close price reaches callers as
            // null rather than zero.
            RepoIndexCandlestickChartTick(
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
        }.let { RepoCandlestickChartTickRes(it) }
    }
}
