/*
 * Adapts the shared CommodityCalculationRepository to futures data by fixing its type parameter to
 * FuturesCalculation and handing the base class the matching KClass. The class adds two pieces:
 * mapping a map of calculations keyed by commodity id into a RepoCalculationRes, and building a
 * placeholder FuturesCalculation for a single commodity. Both collaborators and the dispatcher
 * provider pass straight through to the base constructor, and the dispatcher falls back to
 * DefaultDispatcherProvider when none is given.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.calculation.data.RepoFuturesCalculation
import kotlin.reflect.KClass

internal class FuturesCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<FuturesCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Must name the same class as the generic argument, because the declared type
     * KClass<FuturesCalculation> admits no other definition class here.
     */
    override val additionalInformationDefinition: KClass<FuturesCalculation>
        get() = FuturesCalculation::class

    /**
     * Each entry becomes a RepoFuturesCalculation under the same key, with the other fields copied
     * one to one. An empty map yields a RepoCalculationRes wrapping an empty map.
     */
    override fun Map<String, FuturesCalculation>.mapToResponse(): RepoCalculationRes {
        return RepoCalculationRes(this.mapValues {
            // Inside run the fields are read unqualified from the value, while it still refers to
            // the map entry, so commodityId comes from the key rather than from the value.
            it.value.run {
                RepoFuturesCalculation(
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
                    volume = volume,
                    totalVolume = totalVolume
                )
            }
        })
    }

    // Placeholder tick: zeroed prices and volumes, -1 markers, everything else left unset
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): FuturesCalculation {
        // Arguments are positional, so their order must track the FuturesCalculation constructor
        // exactly. A reordered or inserted parameter of the same type would shift these values
        // without a compile error.
        return FuturesCalculation(
            commodityId, -1, -1L,
            null,
            null,
            null,
            0.0,
            null,
            0.0,
            0.0,
            null,
            0L,
            null,
            0.0,
            0.0,
            0L,
            null
        )
    }
}
