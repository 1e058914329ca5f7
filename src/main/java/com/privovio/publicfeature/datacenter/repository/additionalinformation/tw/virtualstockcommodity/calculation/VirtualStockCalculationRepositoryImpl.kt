/*
 * Maps VirtualStockCalculation values, keyed by commodity id, into a RepoCalculationRes for the
 * shared CommodityCalculationRepository base class. It also builds a placeholder calculation for a
 * given commodity through createEmptyTickWhenMarketTimeEvent. The constructor passes its
 * dependencies straight to the base. Each map entry becomes one RepoVirtualStockCalculation whose
 * fields are copied one to one, with the commodity id taken from the key.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.VirtualStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.calculation.data.RepoVirtualStockCalculation
import kotlin.reflect.KClass

class VirtualStockCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<VirtualStockCalculation>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    override fun Map<String, VirtualStockCalculation>.mapToResponse(): RepoCalculationRes {
        // The map is typed to the Calculation interface so the concrete items fit the
        // RepoCalculationRes constructor, and an empty input map gives an empty response.
        val map: MutableMap<String, RepoCalculationRes.Calculation> = mutableMapOf()
        forEach {
            val key = it.key
            val value = it.value
            // Named arguments keep this copy independent of the parameter order, and commodityId
            // is taken from the key, so any id carried inside the value is not used here.
            val item = RepoVirtualStockCalculation(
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
                transactionType = value.transactionType
            )
            map[key] = item
        }
        return RepoCalculationRes(map)
    }

    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): VirtualStockCalculation {
        // The arguments are positional: only the first carries data, the ninth and tenth are -1L
        // and -1, and the rest are null. Reordering the VirtualStockCalculation constructor
        // parameters would silently move these values to other fields.
        return VirtualStockCalculation(
            commodityId,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            -1L,
            -1,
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
     * This matches the base type argument and gives the base a runtime KClass for the erased
     * generic type.
     */
    override val additionalInformationDefinition: KClass<VirtualStockCalculation>
        get() = VirtualStockCalculation::class
}
