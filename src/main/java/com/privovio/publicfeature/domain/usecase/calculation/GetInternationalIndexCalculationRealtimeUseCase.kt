/*
 * Builds a live stream of per-commodity index quotes by merging three sources: realtime
 * calculation records, day-K correction records, and commodity data whose reference price anchors
 * the price change. invoke picks the only supported data type and hands off to
 * calculationWithCorrection. That method combines the three flows and, for each calculation entry,
 * folds the day-K high and low into the realtime ones. It then compares timestamps to choose
 * whether opening and close come from the realtime record or the day-K record, and recomputes the
 * change against the reference price. Each result map is wrapped in a Response keyed as the
 * calculation map is keyed.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalIndexCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.index.calculation.data.RepoInternationalIndexCalculation
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.GetInternationalIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.data.InternationalIndexCommodity
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The three dependencies are only read through their flow-returning calls; the use case keeps no
 * state of its own between emissions.
 */
class GetInternationalIndexCalculationRealtimeUseCase(
    private val getInternationalIndexCommodityRealtimeUseCase: GetInternationalIndexCommodityRealtimeUseCase,
    private val internationalIndexCalculationRepository: CommodityCalculationRepository<InternationalIndexCalculation>,
    private val internationalIndexCorrectionDayKRepository: CommodityCorrectionDayKRepository<InternationalIndexCorrectionDayK>
) {

    /**
     * commodityIds is passed unchanged to all three sources, so each source subscribes to the same
     * set of ids.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {

        /**
         * Only Today.Normal extends DataType; Today just nests it, so the when in invoke is
         * exhaustive with a single branch.
         */
        sealed class DataType {

            sealed class Today {

                data object Normal : DataType()
            }
        }
    }

    data class Response(
        val calculations: Map<String, Calculation>
    ) {

        data class Calculation(
            val accumulationTotalPrice: Double?,
            val totalPrice: Double?,
            val tradeDate: Calendar?,
            val priceQuoteChanged: Double?,
            val priceChanged: Double?,
            val closePrice: Double?,
            val commodityId: String,
            val averagePrice: Double?,
            val amplitude: Double?,
            val lowestPrice: Double?,
            val highestPrice: Double?,
            val openingPrice: Double?,
            val dealAmount: Long?,
            val totalVolume: Long?
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        val commodityIds = request.commodityIds

        val requestRes = when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                calculationWithCorrection(commodityIds)
            }
        }

        return requestRes.map {
            Response(calculations = it)
        }
    }

    /**
     * combine waits until each of the three flows has emitted once, then re-runs the merge with
     * the latest value of every flow whenever any of them emits. A missing commodity or day-K
     * entry leaves its derived values null or taken from the other source.
     */
    private fun calculationWithCorrection(commodityIds: List<String>): Flow<Map<String, Response.Calculation>> {
        val calculationFlow = getCalculationRealtimeFlow(commodityIds)
        val correctionDayKFlow = getCorrectionDayKRealtimeFlow(commodityIds)
        val commodityFlow = getCommodityRealtimeFlow(commodityIds)

        return combine(
            calculationFlow,
            correctionDayKFlow,
            commodityFlow
        ) { calculations, correctionDaysK, commodities ->
            calculations.mapValues { (_, calculationRes) ->
                val commodityRes = commodities[calculationRes.commodityId]
                // Only the reference price is used from the commodity data; when it is absent both
                // change fields become null.
                val referencePrice = commodityRes?.referencePrice

                // Looked up by the record's commodityId rather than the outer map key; results
                // still keep the outer key because mapValues preserves keys.
                val correctionRes = correctionDaysK[calculationRes.commodityId]
                val originOpeningPrice =
                    correctionRes?.openingPrice
                var originHighestPrice =
                    correctionRes?.highestPrice
                var originLowestPrice =
                    correctionRes?.lowestPrice
                val originTimeInMillis =
                    correctionRes?.timeInMillis
                // The day-K previous deal price serves as the close whenever the day-K side is
                // chosen below.
                val originCloseDayKPrice =
                    correctionRes?.previousDealPrice

                // 以目前最新成交時間為主，當有最低及最高價格時，更新及比較目前價格與K棒高低
                if (calculationRes.highestPrice != null) {
                    // Example: a day-K high of 105 and a realtime high of 108 give 108. A missing
                    // day-K high takes the realtime value, and a null realtime high leaves the
                    // day-K high, possibly null, untouched.
                    originHighestPrice =
                        originHighestPrice?.let { max(calculationRes.highestPrice, it) }
                            ?: calculationRes.highestPrice
                }
                if (calculationRes.lowestPrice != null) {
                    // Same rule mirrored with min: a day-K low of 95 and a realtime low of 97 keep
                    // 95.
                    originLowestPrice =
                        originLowestPrice?.let { min(calculationRes.lowestPrice, it) }
                            ?: calculationRes.lowestPrice
                }

                var openingPrice: Double?
                var closePrice: Double?
                val tradeDate = calculationRes.tradeDate
                // 計算即時漲跌幅，找出目前換日時的最新成交價格， 若超過此成交價格代表換日，使用目前即時交易的開盤價，否則使用日線前一日收盤價計算
                when {
                    // Branch order matters: a null trade date falls back to the day-K values
                    // before any timestamp comparison, which needs a non-null Calendar.
                    tradeDate == null -> {
                        openingPrice = originOpeningPrice
                        closePrice = originCloseDayKPrice
                    }

                    // With no day-K timestamp there is nothing to compare against, so the realtime
                    // open and close are used as they are.
                    originTimeInMillis == null -> {
                        closePrice = calculationRes.closePrice
                        openingPrice = calculationRes.openingPrice
                    }

                    // A realtime trade at a later millisecond than the day-K record makes the
                    // realtime values the newer ones; equal or earlier times fall through to the
                    // day-K branch.
                    tradeDate.timeInMillis > originTimeInMillis -> {
                        openingPrice = calculationRes.openingPrice
                        closePrice = calculationRes.closePrice
                    }

                    else -> {
                        openingPrice = originOpeningPrice
                        closePrice = originCloseDayKPrice
                    }
                }
                // Example: a close of 110 and a reference of 200 give a difference of -90 and a
                // percentage of -45.0. The pair is built percentage first, so priceQuoteChanged
                // receives -45.0 and priceChanged receives -90.0. A reference of zero gives an
                // infinite or NaN percentage under Double division.
                val (priceQuoteChanged, priceChanged) = if (closePrice != null && referencePrice != null) {
                    val priceDifference = closePrice.minus(referencePrice.toDouble())
                    val priceChanged = priceDifference.div(referencePrice.toDouble()).times(100)
                    priceChanged to priceDifference
                } else {
                    null to null
                }
                // Only these six fields are replaced; average, amplitude, volume, deal amount,
                // trade date and totals pass through from the realtime record.
                calculationRes.copy(
                    priceQuoteChanged = priceQuoteChanged,
                    priceChanged = priceChanged,
                    closePrice = closePrice,
                    lowestPrice = originLowestPrice,
                    highestPrice = originHighestPrice,
                    openingPrice = openingPrice
                )
            }
        }
    }

    private fun getCalculationRealtimeFlow(commodityIds: List<String>): Flow<Map<String, Response.Calculation>> {
        // An empty processingSteps list is passed, as it is for the day-K repository.
        return internationalIndexCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map {
            // Entries whose result is not a RepoInternationalIndexCalculation are dropped, so
            // their ids never reach the response, even when day-K or commodity data exists for
            // them.
            it.calculations.mapNotNull { (commodityId, result) ->
                when (result) {
                    is RepoInternationalIndexCalculation -> {
                        val tradeMillis = result.timeInMillis
                        // A null timestamp stays a null tradeDate, which sends the merge into its
                        // day-K fallback.
                        val calendar = tradeMillis?.let {
                            getTaiwanTime(it)
                        }
                        // The repository's change values copied here are always overwritten in the
                        // merge.
                        commodityId to Response.Calculation(
                            accumulationTotalPrice = result.accumulationTotalPrice,
                            totalPrice = result.totalPrice,
                            tradeDate = calendar,
                            priceQuoteChanged = result.priceQuoteChanged,
                            priceChanged = result.priceChanged,
                            closePrice = result.closePrice,
                            commodityId = result.commodityId,
                            averagePrice = result.averagePrice,
                            amplitude = result.amplitude,
                            lowestPrice = result.lowestPrice,
                            highestPrice = result.highestPrice,
                            openingPrice = result.openingPrice,
                            dealAmount = result.dealAmount,
                            totalVolume = result.totalVolume
                        )
                    }

                    else -> null
                }
            }.toMap()
        }
    }

    private fun getCorrectionDayKRealtimeFlow(commodityIds: List<String>): Flow<Map<String, RepoCorrectionDayKRes.CorrectionDayK>> {
        return internationalIndexCorrectionDayKRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map {
            // The keys of this map are matched against each calculation's commodityId during the
            // merge.
            it.calculations
        }
    }

    private fun getCommodityRealtimeFlow(commodityIds: List<String>): Flow<Map<String, InternationalIndexCommodity>> {
        // Reuses the commodity use case with the same ids; its map is matched by commodityId in
        // the merge.
        return getInternationalIndexCommodityRealtimeUseCase.invoke(
            request = GetInternationalIndexCommodityRealtimeUseCase.Request(
                commodityIds = commodityIds
            )
        ).map { response ->
            response.commodities
        }
    }
}
