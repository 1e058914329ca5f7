/*
 * Supplies the sporadic stock pieces of the generic CommodityCalculationRepository, which receives
 * the additional information repository, the market time event repository and the dispatcher
 * provider. The subclass turns a map of SporadicStockCalculation keyed by commodity ID into a
 * RepoCalculationRes. It also builds placeholder calculations for market time events. Finally, it
 * reports SporadicStockCalculation as its definition class, the same type as its generic argument.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.calculation.data.RepoSporadicStockCalculation

/**
 * Sporadic stock calculation repository impl
 */
class SporadicStockCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<SporadicStockCalculation>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * The response's commodityId comes from the map key rather than from the value, so an entry
     * keyed "A" yields commodityId "A" whatever commodityId the value itself holds.
     */
    override fun Map<String, SporadicStockCalculation>.mapToResponse(): RepoCalculationRes {
        // mapValues keeps every key and builds one RepoSporadicStockCalculation per entry, so an
        // empty map gives an empty result. The value's serialNumber and index are not carried
        // over, while its other nineteen fields are copied by name.
        val calculations = mapValues { (key, value) ->
            RepoSporadicStockCalculation(
                accumulationTotalPrice = value.accumulationTotalPrice,
                totalPrice = value.totalPrice,
                timeInMillis = value.timeInMillis,
                priceQuoteChanged = value.priceQuoteChanged,
                priceChanged = value.priceChanged,
                closePrice = value.closePrice,
                commodityId = key,
                averagePrice = value.averagePrice,
                amplitude = value.amplitude,
                lowestPrice = value.lowestPrice,
                highestPrice = value.highestPrice,
                openingPrice = value.openingPrice,
                dealAmount = value.dealAmount,
                totalVolume = value.totalVolume,
                transactionType = value.transactionType,
                bidPrice = value.bidPrice,
                askPrice = value.askPrice,
                bidVolume = value.bidVolume,
                askVolume = value.askVolume,
                neutralVolume = value.neutralVolume
            )
        }
        // The response map is wrapped in a single RepoCalculationRes and has the same commodity
        // IDs as keys as the input map.
        return RepoCalculationRes(calculations)
    }

    /**
     * 不下是否為撮合時間判斷，直接生成Empty物件
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): SporadicStockCalculation {
        // Only commodityId is set; -1 marks the unset serial number and index, every other field
        // is null, so this object can be built at any market time event.
        return SporadicStockCalculation(
            commodityId = commodityId,
            closePrice = null, dealAmount = null, totalVolume = null, priceQuoteChanged = null,
            priceChanged = null, transactionType = null, serialNumber = -1L, highestPrice = null,
            lowestPrice = null, openingPrice = null, bidPrice = null, askPrice = null, bidVolume = null,
            askVolume = null, neutralVolume = null, averagePrice = null, accumulationTotalPrice = null,
            totalPrice = null, timeInMillis = null, index = -1, amplitude = null
        )
    }

    /**
     * Get additional information definition
     */
    override val additionalInformationDefinition
        get() = SporadicStockCalculation::class
}
