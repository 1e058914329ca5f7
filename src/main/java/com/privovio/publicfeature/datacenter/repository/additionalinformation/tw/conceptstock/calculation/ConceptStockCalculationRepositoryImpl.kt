/*
 * Adapts the shared commodity calculation repository to concept-stock data by overriding three
 * hooks of CommodityCalculationRepository typed to ConceptStockCalculation. One hook converts a
 * map of calculations into the downstream RepoCalculationRes, one builds a placeholder calculation
 * for a commodity id, and one names the definition class. The constructor only forwards its
 * dependencies, so all fetching and timing logic stays in the base class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation.data.RepoConceptStockCalculation
import kotlin.reflect.KClass

/**
 * 概念股計算pipe
 */
class ConceptStockCalculationRepositoryImpl constructor(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityCalculationRepository<ConceptStockCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    override fun Map<String, ConceptStockCalculation>.mapToResponse(): RepoCalculationRes {
        // Keys are kept, and each key becomes the commodityId, so an entry "2330" yields a result
        // whose commodityId is "2330" whatever the value holds.
        val transformedTicks = this.mapValues {

            // Volume fields are renamed here: volume goes to dealAmount and
            // accumulationTotalVolume goes to totalVolume.
            RepoConceptStockCalculation(
                commodityId = it.key,
                averagePrice = it.value.averagePrice,
                accumulationTotalPrice = it.value.accumulationTotalPrice,
                amplitude = it.value.amplitude,
                closePrice = it.value.closePrice,
                highestPrice = it.value.highestPrice,
                lowestPrice = it.value.lowestPrice,
                openingPrice = it.value.openingPrice,
                priceChanged = it.value.priceChanged,
                priceQuoteChanged = it.value.priceQuoteChanged,
                timeInMillis = it.value.timeInMillis,
                totalPrice = it.value.totalPrice,
                dealAmount = it.value.volume,
                totalVolume = it.value.accumulationTotalVolume
            )
        }
        return RepoCalculationRes(calculations = transformedTicks)
    }

    override fun createEmptyTickWhenMarketTimeEvent(
        commodityId: String,
    ): ConceptStockCalculation {

        // Arguments are positional, so reordering ConceptStockCalculation's constructor would
        // shift them silently; all are null except commodityId and the fixed -1 and -1L.
        return ConceptStockCalculation(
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
            null
        )
    }

    /**
     * The getter returns the same class literal on every call.
     */
    override val additionalInformationDefinition: KClass<ConceptStockCalculation>
        get() = ConceptStockCalculation::class
}
