/*
 * Adapts the generic commodity calculation repository to industrial chain index calculations
 * through three overrides: the KClass for the definition type, a placeholder calculation for one
 * commodity id, and a mapping from calculations to the repository response. The constructor passes
 * its collaborators straight to the superclass, and the dispatcher provider defaults to
 * DefaultDispatcherProvider. The mapping uses the map keys as commodity ids, so each response
 * entry stays under the same key it had on input.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndustrialChainIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indusrialchainindex.calculation.data.RepoIndustrialChainIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 產業鏈指數計算
 */
class IndustrialChainIndexCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<IndustrialChainIndexCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * The receiver is a map of calculations keyed by commodity id. An empty map yields a response
     * that wraps an empty map.
     */
    override fun Map<String, IndustrialChainIndexCalculation>.mapToResponse(): RepoCalculationRes {
        // mapValues keeps every key, so an entry under key "X" comes out as a
        // RepoIndustrialChainIndexCalculation that is still stored under "X".
        val repoIndustrialChainIndexCalculations = mapValues {
            val industrialChainIndexCalculation = it.value
            // commodityId is taken from the map key, not from the value, so each entry's id always
            // matches the key it sits under. All other fields are copied one to one.
            RepoIndustrialChainIndexCalculation(
                accumulationTotalPrice = industrialChainIndexCalculation.accumulationTotalPrice,
                totalPrice = industrialChainIndexCalculation.totalPrice,
                timeInMillis = industrialChainIndexCalculation.timeInMillis,
                priceQuoteChanged = industrialChainIndexCalculation.priceQuoteChanged,
                priceChanged = industrialChainIndexCalculation.priceChanged,
                closePrice = industrialChainIndexCalculation.closePrice,
                commodityId = it.key,
                averagePrice = industrialChainIndexCalculation.averagePrice,
                amplitude = industrialChainIndexCalculation.amplitude,
                lowestPrice = industrialChainIndexCalculation.lowestPrice,
                highestPrice = industrialChainIndexCalculation.highestPrice,
                openingPrice = industrialChainIndexCalculation.openingPrice
            )
        }
        // The response wraps the new map that mapValues built, and the receiver map is left
        // unchanged.
        return RepoCalculationRes(repoIndustrialChainIndexCalculations)
    }

    // Placeholder tick: all values empty, volume -1 and time -1
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String) = IndustrialChainIndexCalculation(
        null,
        null,
        null,
        null,
        null,
        null,
        -1,
        -1L,
        commodityId,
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

    /**
     * The getter always returns IndustrialChainIndexCalculation::class, which ties this repository
     * to that single definition type.
     */
    override val additionalInformationDefinition: KClass<IndustrialChainIndexCalculation>
        get() = IndustrialChainIndexCalculation::class
}
