/*
 * Turns international index calculations into the shared calculation response for the generic
 * commodity calculation base class. The constructor hands both repositories and the dispatcher
 * provider straight to that base. This subclass adds three things: the definition type it handles,
 * a conversion from a commodity-keyed map to RepoCalculationRes, and the placeholder tick built
 * for a commodity when a market time event occurs.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.calculation.data.RepoInternationalIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository

/**
 * international index calculation repository implement
 *
 * @param additionalInformationRepository [AdditionalInformationRepository]
 * @param marketTimeEventNonFilterRepository Get local don't filter market time event.
 * @param dispatcherProvider [DispatcherProvider]
 */
internal class InternationalIndexCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<InternationalIndexCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Declares InternationalIndexCalculation as the handled definition type, the same type given
     * as the base class's generic argument.
     */
    override val additionalInformationDefinition = InternationalIndexCalculation::class

    /**
     * Builds one RepoInternationalIndexCalculation per entry and keeps the same keys, so an empty
     * map gives a response with empty data.
     */
    override fun Map<String, InternationalIndexCalculation>.mapToResponse(): RepoCalculationRes {
        val data = mapValues {
            // Each entry's commodityId is taken from the map key, not from the value, and the
            // value's totalAmount is stored as totalVolume.
            RepoInternationalIndexCalculation(
                index = it.value.index,
                accumulationTotalPrice = it.value.accumulationTotalPrice,
                totalPrice = it.value.totalPrice,
                timeInMillis = it.value.timeInMillis,
                priceQuoteChanged = it.value.priceQuoteChanged,
                priceChanged = it.value.priceChanged,
                closePrice = it.value.closePrice,
                commodityId = it.key,
                averagePrice = it.value.averagePrice,
                amplitude = it.value.amplitude,
                lowestPrice = it.value.lowestPrice,
                highestPrice = it.value.highestPrice,
                openingPrice = it.value.openingPrice,
                dealAmount = it.value.dealAmount,
                totalVolume = it.value.totalAmount
            )
        }
        return RepoCalculationRes(data)
    }

    /**
     * The arguments are positional, so they must follow the constructor's order: -1L time, then
     * commodityId, then -1 index, then thirteen nulls.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): InternationalIndexCalculation {
        // time and index are -1, every other value is empty
        return InternationalIndexCalculation(
            -1L,
            commodityId,
            -1,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
