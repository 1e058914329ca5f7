/*
 * Specializes the generic commodity calculation repository for exchange-rate calculations by
 * supplying three hooks: the definition class it handles, a placeholder tick builder and a mapper
 * to the response type. The superclass decides when these hooks are called. This class keeps no
 * state of its own. Its repositories and dispatcher provider are passed straight to the superclass
 * constructor.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalExchangeRateCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.calculation.data.RepoInternationalExchangeRateCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 匯率 Repository
 */
internal class InternationalExchangeRateCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<InternationalExchangeRateCalculation>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {

    /**
     * Overrides the superclass hook for a market time event and returns a tick that has only the
     * commodity id set. Every price, volume and time field is null, so consumers must read a null
     * as absent and not as zero.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): InternationalExchangeRateCalculation {
        // index and serialNumber are non-null, so -1 marks them as unset.
        return InternationalExchangeRateCalculation(
            accumulationTotalPrice = null,
            totalPrice = null,
            timeInMillis = null,
            priceQuoteChanged = null,
            priceChanged = null,
            closePrice = null,
            index = -1,
            serialNumber = -1,
            commodityId = commodityId,
            averagePrice = null,
            amplitude = null,
            lowestPrice = null,
            highestPrice = null,
            openingPrice = null,
            internationalCommodityId = null,
            dealAmount = null,
            totalVolume = null
        )
    }

    /**
     * Gives the superclass the KClass of the additional-information definition this repository
     * handles, and each get returns the same class object.
     */
    override val additionalInformationDefinition: KClass<InternationalExchangeRateCalculation>
        get() = InternationalExchangeRateCalculation::class

    /**
     * Converts every entry into a RepoInternationalExchangeRateCalculation and keeps the map keys,
     * so the response has the same commodity ids and entry count as the input. An empty map gives
     * an empty response.
     */
    override fun Map<String, InternationalExchangeRateCalculation>.mapToResponse(): RepoCalculationRes {
        return RepoCalculationRes(mapValues {
            // The response's commodityId comes from the map key and not from
            // calculation.commodityId, so the key wins if they differ. For example, key "A"
            // holding a calculation with id "B" yields commodityId "A".
            val (commodityId, calculation)  = it
            // serialNumber and internationalCommodityId are not copied into the response, and
            // index is copied as is, so a placeholder tick still shows -1.
            RepoInternationalExchangeRateCalculation(
                index = calculation.index,
                accumulationTotalPrice= calculation.accumulationTotalPrice,
                totalPrice = calculation.totalPrice,
                timeInMillis = calculation.timeInMillis,
                priceQuoteChanged = calculation.priceQuoteChanged,
                priceChanged = calculation.priceChanged,
                closePrice = calculation.closePrice,
                commodityId = commodityId,
                averagePrice= calculation.averagePrice,
                amplitude= calculation.amplitude,
                lowestPrice= calculation.lowestPrice,
                highestPrice = calculation.highestPrice,
                openingPrice = calculation.openingPrice,
                internationalCommodityId = calculation.internationalCommodityId,
                dealAmount = calculation.dealAmount,
                totalVolume = calculation.totalVolume
            )
        })
    }
}
