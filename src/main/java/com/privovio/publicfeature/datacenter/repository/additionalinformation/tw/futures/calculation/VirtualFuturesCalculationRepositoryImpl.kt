/*
 * Plays the same role for virtual futures: it fixes CommodityCalculationRepository to
 * VirtualFuturesCalculation, supplies its KClass, maps keyed calculations into a
 * RepoCalculationRes, and builds a per-commodity placeholder. The mapping differs from the plain
 * futures one in that the output volume is filled from the value's dealAmount.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualFuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data.RepoVirtualFuturesCalculation
import kotlin.reflect.KClass

internal class VirtualFuturesCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<VirtualFuturesCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Has to agree with the generic argument VirtualFuturesCalculation, which the declared KClass
     * type enforces.
     */
    override val additionalInformationDefinition: KClass<VirtualFuturesCalculation>
        get() = VirtualFuturesCalculation::class

    /**
     * Keys are kept, commodityId is taken from the map key, and every value becomes a
     * RepoVirtualFuturesCalculation, so an empty input gives an empty result map.
     */
    override fun Map<String, VirtualFuturesCalculation>.mapToResponse(): RepoCalculationRes {
        return RepoCalculationRes(this.mapValues {
            it.value.run {
                RepoVirtualFuturesCalculation(
                    accumulationTotalPrice = accumulationTotalPrice,
                    totalPrice = totalPrice,
                    timeInMillis = timeInMillis,
                    priceQuoteChanged = priceQuoteChanged,
                    priceChanged = priceChanged,
                    closePrice = closePrice,
                    commodityId = it.key,
                    averagePrice = averagePrice,
                    amplitude = amplitude,
                    lowestPrice = lowestPrice,
                    highestPrice = highestPrice,
                    openingPrice = openingPrice,
                    volume = dealAmount,
                    totalVolume = totalVolume
                )
            }
        })
    }

    // Placeholder tick: zeroed prices and volumes, -1 markers, everything else left unset
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): VirtualFuturesCalculation {
        // Positional arguments follow the VirtualFuturesCalculation constructor, whose order
        // differs from FuturesCalculation's. The two placeholder builders therefore cannot be
        // copied into each other, and any change to that constructor's parameter order must be
        // mirrored here.
        return VirtualFuturesCalculation(
            commodityId,
            0.0,
            null,
            null,
            0.0,
            null,
            0L,
            null,
            -1L,
            -1,
            0.0,
            0.0,
            0.0,
            null,
            null,
            null,
            null
        )
    }

}
