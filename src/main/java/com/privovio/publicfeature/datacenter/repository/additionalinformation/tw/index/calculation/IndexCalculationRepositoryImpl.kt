/*
 * Adapts the shared commodity calculation repository to index calculations. It names the
 * definition type to work with and builds placeholder ticks for market time events. It also turns
 * a map of index calculations keyed by commodity id into the repository response. The constructor
 * passes its three dependencies unchanged to CommodityCalculationRepository.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.calculation.data.RepoIndexCalculation
import kotlin.reflect.KClass

class IndexCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<IndexCalculation>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * The class returned here must stay IndexCalculation, matching the type argument given to the
     * base class, or the definition type and the values this class builds would disagree.
     */
    override val additionalInformationDefinition: KClass<IndexCalculation>
        get() = IndexCalculation::class

    /**
     * Arguments are positional in IndexCalculation's constructor order, so -1 and -1L sit in the
     * seventh and eighth slots and commodityId in the ninth; reordering that constructor would
     * silently shift these markers onto other fields.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): IndexCalculation {
        // Placeholder tick: only the commodity id is set, the numeric markers are -1
        return IndexCalculation(
            null, null, null, null, null, null, -1, -1L, commodityId,
            null, null, null, null, null, null, null, null, null, null, null
        )
    }

    /**
     * Each map key becomes the commodityId of its RepoIndexCalculation, so the key, not any id
     * held in the value, sets the id in the response. Other fields are copied by name with nulls
     * passed through, and an empty map yields an empty response map.
     */
    override fun Map<String, IndexCalculation>.mapToResponse(): RepoCalculationRes {
        return RepoCalculationRes(
            mapValues { (commodityId, value) ->
                RepoIndexCalculation(
                    accumulationTotalPrice = value.accumulationTotalPrice,
                    totalPrice = value.totalPrice,
                    timeInMillis = value.timeInMillis,
                    priceQuoteChanged = value.priceQuoteChanged,
                    priceChanged = value.priceChanged,
                    closePrice = value.closePrice,
                    commodityId = commodityId,
                    averagePrice = value.averagePrice,
                    amplitude = value.amplitude,
                    lowestPrice = value.lowestPrice,
                    highestPrice = value.highestPrice,
                    openingPrice = value.openingPrice,
                    floorQuantity = value.floorQuantity,
                    ceilQuantity = value.ceilQuantity,
                    downQuantity = value.downQuantity,
                    upQuantity = value.upQuantity,
                    estimatedRatio = value.estimatedRatio,
                    estimatedValue = value.estimatedValue
                )
            }
        )
    }
}
