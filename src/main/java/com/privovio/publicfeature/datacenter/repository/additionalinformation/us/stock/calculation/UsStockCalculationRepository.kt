/*
 * Adapts the generic commodity calculation repository to US stock data by supplying three hooks:
 * the definition class, an empty-record factory, and a conversion from per-commodity
 * UsaStockCalculation values to RepoCalculationRes. The constructor passes its two repositories
 * and its dispatcher provider straight to the base class, with the dispatcher defaulting to
 * DefaultDispatcherProvider. The class keeps no state of its own, so the base class decides when
 * each hook runs.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.calculation.data.RepoUsStockCalculation
import kotlin.reflect.KClass

/**
 * 美股計算型訊息
 */
class UsStockCalculationRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityCalculationRepository<UsaStockCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    override fun Map<String, UsaStockCalculation>.mapToResponse(): RepoCalculationRes {
        // Each entry becomes a pair of its key and a RepoUsStockCalculation copied field by field.
        // toMap rebuilds the map and the result is wrapped in RepoCalculationRes, so an empty
        // input gives an empty response.
        return map { (commodityId, calculation) ->
            commodityId to calculation.run {
                // Inside run, commodityId names the destructured map key, because a local variable
                // takes precedence over the receiver's property of the same name.
                RepoUsStockCalculation(
                    index = index,
                    accumulationTotalPrice = accumulationTotalPrice,
                    totalPrice = totalPrice,
                    timeInMillis = timeInMillis,
                    priceQuoteChanged = priceQuoteChanged,
                    priceChanged = priceChanged,
                    closePrice = closePrice,
                    commodityId = commodityId,
                    averagePrice = averagePrice,
                    amplitude = amplitude,
                    lowestPrice = lowestPrice,
                    highestPrice = highestPrice,
                    openingPrice = openingPrice,
                    internationalKey = internationalKey,
                    dealAmount = dealAmount,
                    totalAmount = totalAmount,
                    countryCode = countryCode
                )
            }
        }.toMap().let(::RepoCalculationRes)
    }

    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): UsaStockCalculation {
        // Builds a record with -1L first, the given commodityId second and -1 third, and null in
        // the remaining fifteen arguments.
        return UsaStockCalculation(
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
            null,
            null,
            null
        )
    }

    /**
     * Each read returns UsaStockCalculation::class, the same type argument that is given to the
     * base class.
     */
    override val additionalInformationDefinition: KClass<UsaStockCalculation>
        get() = UsaStockCalculation::class
}
