/*
 * Adapts the shared commodity calculation repository to stock calculations by binding the generic
 * base to StockCalculation. Constructor arguments go straight to the base and this class keeps no
 * state of its own. It fills in two hooks: one builds a placeholder tick for a commodity id, the
 * other converts keyed calculations into a RepoCalculationRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data.RepoStockCalculation
import kotlin.reflect.KClass

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so only the two repositories are
 * required.
 */
class StockCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<StockCalculation>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider,
) {
    /**
     * The declared type KClass<StockCalculation> ties this value to the base class type argument
     * at compile time.
     */
    override val additionalInformationDefinition: KClass<StockCalculation>
        get() = StockCalculation::class

    /**
     * All 32 arguments are positional: the commodity id first, -1L in the eleventh slot and -1 in
     * the twenty-sixth, so any change to the StockCalculation constructor order means recounting
     * these nulls.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): StockCalculation {
        // Placeholder tick: only the commodity id is set, -1 marks the unset numeric fields
        return StockCalculation(
            commodityId,
            null, null, null, null, null, null, null, null, null,
            -1L,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            -1,
            null, null, null, null, null, null
        )
    }

    /**
     * mapValues keeps every key and the entry count, so an empty map yields an empty calculations
     * map.
     */
    override fun Map<String, StockCalculation>.mapToResponse(): RepoCalculationRes {
        // The map key, not a field of the value, fills the eighth argument, and because many
        // arguments share a type, a misordered field compiles but lands in the wrong slot.
        return RepoCalculationRes(
            calculations = mapValues { (key, value) ->
                RepoStockCalculation(
                    value.serialNumber,
                    value.accumulationTotalPrice,
                    value.totalPrice,
                    value.timeInMillis,
                    value.priceQuoteChanged,
                    value.priceChanged,
                    value.closePrice,
                    key,
                    value.averagePrice,
                    value.amplitude,
                    value.lowestPrice,
                    value.highestPrice,
                    value.openingPrice,
                    value.dealAmount,
                    value.totalVolume,
                    value.transactionType,
                    value.bidPrice,
                    value.askPrice,
                    value.majorVolume,
                    value.majorTotalVolume,
                    value.majorBuyVolume,
                    value.majorSellVolume,
                    value.retailTotalVolume,
                    value.retailBuyVolume,
                    value.retailSellVolume,
                    value.retailVolume,
                    value.estimatedValue,
                    value.estimatedRatio,
                    value.totalAskVolume,
                    value.totalBidVolume,
                    value.totalNeutralVolume
                )
            }
        )
    }
}
