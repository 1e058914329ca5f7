/*
 * Specializes the generic commodity calculation repository for strategy style index real-time
 * calculations. Dependencies go straight to the base constructor. This class adds three things:
 * the definition class, a mapping from a commodity-keyed map of calculations to the shared
 * calculation response, and a factory for a mostly empty calculation for a given commodity id.
 * Both the mapping and the factory depend on the fields and constructor of
 * StrategyStyleIndexCalculation, so any change there must be mirrored in both.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.calculation.data.RepoStrategyStyleIndexCalculation
import kotlin.reflect.KClass

/**
 * 策略風格指數即時試算
 */
class StrategyStyleIndexCalculationRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCalculationRepository<StrategyStyleIndexCalculation>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Exposes the KClass of the type argument at runtime, because erasure keeps generic base code
     * from obtaining it.
     */
    override val additionalInformationDefinition: KClass<StrategyStyleIndexCalculation>
        get() = StrategyStyleIndexCalculation::class

    override fun Map<String, StrategyStyleIndexCalculation>.mapToResponse(): RepoCalculationRes {
        // mapValues keeps every key, so the response map holds the same commodity ids as the
        // input, and an empty map gives an empty response.
        val calculationResMap: Map<String, RepoStrategyStyleIndexCalculation> = mapValues { entry ->
            val calculation = entry.value
            // Copies the calculation field by field with named arguments. commodityId comes from
            // the map key, not from the calculation object, so the key is what the response
            // reports.
            RepoStrategyStyleIndexCalculation(
                floorQty = calculation.floorQty,
                ceilQty = calculation.ceilQty,
                refQty = calculation.refQty,
                downQty = calculation.downQty,
                upQty = calculation.upQty,
                allQty = calculation.allQty,
                accumulationTotalPrice = calculation.accumulationTotalPrice,
                totalPrice = calculation.totalPrice,
                timeInMillis = calculation.timeInMillis,
                priceQuoteChanged = calculation.priceQuoteChanged,
                priceChanged = calculation.priceChanged,
                closePrice = calculation.closePrice,
                commodityId = entry.key,
                averagePrice = calculation.averagePrice,
                amplitude = calculation.amplitude,
                lowestPrice = calculation.lowestPrice,
                highestPrice = calculation.highestPrice,
                openingPrice = calculation.openingPrice,
                accumulationTotalVolume = calculation.accumulationTotalVolume,
                volume = calculation.volume,
                weekChangeRangeThreeWeeksAgo = calculation.weekChangeRangeThreeWeeksAgo,
                weekChangeRangeTwoWeeksAgo = calculation.weekChangeRangeTwoWeeksAgo,
                weekChangeRangeOneWeekAgo = calculation.weekChangeRangeOneWeekAgo,
                weekChangeRange = calculation.weekChangeRange,
                changeRangeLastFourWeek = calculation.changeRangeLastFourWeek,
                changeRangeLastSixMonths = calculation.changeRangeLastSixMonths,
                changeRangeLastThreeMonths = calculation.changeRangeLastThreeMonths,
                changeRangeLastMonth = calculation.changeRangeLastMonth,
                changeRangeLastWeek = calculation.changeRangeLastWeek
            )
        }
        // Wraps the converted map as the calculations of the shared response type.
        return RepoCalculationRes(calculations = calculationResMap)
    }

    /**
     * Builds a placeholder calculation for commodityId in which almost every value is left unset.
     */
    override fun createEmptyTickWhenMarketTimeEvent(commodityId: String): StrategyStyleIndexCalculation {
        // Arguments are positional, so each slot's meaning follows the parameter order of
        // StrategyStyleIndexCalculation. Every slot is null except -1, -1L and the id, which sit
        // in the thirteenth to fifteenth places. Reordering that constructor would silently move
        // these values onto other fields.
        return StrategyStyleIndexCalculation(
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
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
