/*
 * Exposes strategy style index fields for a list of commodities as a flow of per-commodity
 * results. invoke picks a calculation path from the request's dataType, and only the Today.Normal
 * path exists. That path subscribes through the repository with the commodity ids and processing
 * steps. Each emission's calculations map is filtered to RepoStrategyStyleIndexCalculation
 * entries, and those are copied into Response.Calculation, with the timestamp turned into a
 * Calendar by taiwanTime. No state is kept between calls, so each invoke returns a separate flow
 * built from the repository.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.calculation.data.RepoStrategyStyleIndexCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Depends only on a CommodityCalculationRepository typed to StrategyStyleIndexCalculation, which
 * is the single data source for every flow this class returns.
 */
class GetTargetStrategyStyleIndexCalculationUseCase(
    private val strategyStyleIndexCalculationRepository: CommodityCalculationRepository<StrategyStyleIndexCalculation>
) {
    /**
     * The when is used as an expression over the sealed DataType, so adding a new DataType
     * subclass fails to compile until a branch is added here.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val targetCommodityIds = request.commodityIds
        val processingSteps = request.processingSteps
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                // Each branch returns a Flow of the per-commodity map, and the trailing map wraps
                // every emission in a Response, so all branches share that output type.
                normalCalculation(
                    targetCommodityIds = targetCommodityIds,
                    processingSteps = processingSteps
                )
            }
        }
            .map(::Response)
    }

    /**
     * 策略式指標 欄位計算
     * 一般訂閱方式
     */
    private fun normalCalculation(
        targetCommodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Flow<Map<String, Response.Calculation>> {
        // Every emission from the subscription is remapped in full, so each Response holds the
        // whole current map rather than only the entries that changed.
        return strategyStyleIndexCalculationRepository
            .getTargetSubscriptionData(
                commodityIds = targetCommodityIds,
                processingSteps = processingSteps
            )
            .map { repoReportRes ->
                repoReportRes.calculations
                    .mapNotNull {
                        // The output map key comes from the repository's map key, not from
                        // calculation.commodityId, which is copied separately into the
                        // Calculation.
                        val commodityId = it.key
                        val calculation = it.value

                        // Only strategy style index entries are converted; others are skipped
                        if (calculation !is RepoStrategyStyleIndexCalculation) {
                            return@mapNotNull null
                        }

                        // The safe call leaves tradeDate null when the repository gives no
                        // timestamp, instead of failing the whole emission.
                        val time = calculation.timeInMillis?.taiwanTime

                        // Fields are copied one by one; totalVolume is taken from
                        // accumulationTotalVolume, not from volume. Because the source is a map,
                        // toMap cannot meet duplicate keys. When nothing passes the type check, an
                        // empty map is emitted.
                        commodityId to Response.Calculation(
                            floorQty = calculation.floorQty,
                            ceilQty = calculation.ceilQty,
                            refQty = calculation.refQty,
                            downQty = calculation.downQty,
                            upQty = calculation.upQty,
                            allQty = calculation.allQty,
                            accumulationTotalPrice = calculation.accumulationTotalPrice,
                            totalPrice = calculation.totalPrice,
                            tradeDate = time,
                            priceQuoteChanged = calculation.priceQuoteChanged,
                            priceChanged = calculation.priceChanged,
                            closePrice = calculation.closePrice,
                            totalVolume = calculation.accumulationTotalVolume,
                            volume = calculation.volume,
                            commodityId = calculation.commodityId,
                            averagePrice = calculation.averagePrice,
                            amplitude = calculation.amplitude,
                            lowestPrice = calculation.lowestPrice,
                            highestPrice = calculation.highestPrice,
                            openingPrice = calculation.openingPrice,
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
                    .toMap()
            }
    }

    /**
     * The map is keyed by commodity id and has one entry for each repository entry that passed the
     * type filter in normalCalculation.
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Every field except commodityId is nullable, so consumers must handle a missing value for
         * each quantity, price and change range.
         */
        data class Calculation(
            val floorQty: Int?,
            val ceilQty: Int?,
            val refQty: Int?,
            val downQty: Int?,
            val upQty: Int?,
            val allQty: Int?,
            val accumulationTotalPrice: Double?,
            val totalPrice: Double?,
            val tradeDate: Calendar?,
            val priceQuoteChanged: Double?,
            val priceChanged: Double?,
            val closePrice: Double?,
            val totalVolume: Long?,
            val volume: Long?,
            val commodityId: String,
            val averagePrice: Double?,
            val amplitude: Double?,
            val lowestPrice: Double?,
            val highestPrice: Double?,
            val openingPrice: Double?,
            val weekChangeRangeThreeWeeksAgo: Double?,
            val weekChangeRangeTwoWeeksAgo: Double?,
            val weekChangeRangeOneWeekAgo: Double?,
            val weekChangeRange: Double?,
            val changeRangeLastFourWeek: Double?,
            val changeRangeLastSixMonths: Double?,
            val changeRangeLastThreeMonths: Double?,
            val changeRangeLastMonth: Double?,
            val changeRangeLastWeek: Double?
        )
    }

    /**
     * Only commodityIds must be given: processingSteps defaults to an empty list and dataType
     * defaults to Today.Normal.
     */
    data class Request(
        val commodityIds: List<String>,
        val processingSteps: List<ProcessingStep> = listOf(),
        val dataType: DataType = DataType.Today.Normal
    ) {
        /**
         * Today is sealed but does not extend DataType, so it only groups names; Normal extends
         * DataType directly and is the only case the when in invoke must cover.
         */
        sealed class DataType {
            sealed class Today {
                /**
                 * 一般訂閱方式
                 */
                object Normal : DataType()
            }
        }
    }
}
