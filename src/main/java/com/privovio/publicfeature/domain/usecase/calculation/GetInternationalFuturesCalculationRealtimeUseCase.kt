/*
 * Streams live international futures figures per commodity by merging three subscriptions:
 * intraday calculation records, corrected daily K records and commodity quotes that carry a
 * reference price. invoke chooses the pipeline from the request's data type and wraps each merged
 * map in a Response. Each time any of the three sources emits, every record is rebuilt. High and
 * low take the widest range of both sources, open and close come from whichever source is newer,
 * and the price change and percent change are recomputed against the reference price.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalFuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalFuturesCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.calculation.data.RepoInternationalFuturesCalculation
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.GetInternationalFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class GetInternationalFuturesCalculationRealtimeUseCase(
    private val getInternationalFuturesCommodityRealtimeUseCase: GetInternationalFuturesCommodityRealtimeUseCase,
    private val internationalFuturesCalculationRepository: CommodityCalculationRepository<InternationalFuturesCalculation>,
    private val internationalFuturesCorrectionDayKRepository: CommodityCorrectionDayKRepository<InternationalFuturesCorrectionDayK>
) {
    /**
     * dataType defaults to Today.Normal, which is the only DataType subtype the exhaustive when in
     * invoke handles.
     */
    data class Request(val commodityIds: List<String>, val dataType: DataType = DataType.Today.Normal) {
        sealed class DataType {
            sealed class Today {
                data object Normal : DataType()
            }
        }
    }

    /**
     * calculations is keyed by the calculation repository's map keys, while the merge looks up
     * corrections and quotes by each record's commodityId.
     */
    data class Response(val calculations: Map<String, Calculation>) {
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
        val (ids, dataType) = request
        val resFlow = when (dataType) {
            Request.DataType.Today.Normal -> {
                calculationWithCorrection(ids)
            }
        }
        return resFlow.map {
            Response(calculations = it)
        }
    }

    /**
     * combine emits nothing until all three flows have emitted at least once. Output keys come
     * only from the calculation map, so a commodity that has a correction or quote but no intraday
     * record is absent from the result.
     */
    private fun calculationWithCorrection(
        commodityIds: List<String>
    ) = combine(
        getCalculationRealtimeFlow(commodityIds = commodityIds),
        getCorrectionDayKRealtimeFlow(commodityIds = commodityIds),
        getCommodityRealtimeFlow(commodityIds = commodityIds)
    ) { calculations, corrections, commodities ->
        calculations
            .mapValues {
                val calculation = it.value
                val referencePrice = commodities[calculation.commodityId]?.referencePrice
                val correction = corrections[calculation.commodityId]
                val correctionOpenPrice = correction?.openingPrice
                // The larger value wins when both sources have a high, otherwise whichever exists
                // is used. For example, intraday 105 and correction 108 give 108, and intraday
                // null with correction 108 also gives 108.
                val correctionHighPrice = calculation.highestPrice?.let { high ->
                    correction?.highestPrice?.let { correctionHighPrice -> maxOf(high, correctionHighPrice) }
                        ?: high
                } ?: correction?.highestPrice
                // Mirrors the high logic with minOf. For example, intraday 95 and correction 97
                // give 95, and null with 97 gives 97.
                val correctionLowPrice = calculation.lowestPrice?.let { low ->
                    correction?.lowestPrice?.let { correctionLowPrice -> minOf(low, correctionLowPrice) }
                        ?: low
                } ?: correction?.lowestPrice
                val correctionTimestamp = correction?.timeInMillis
                // The correction's previousDealPrice serves as the close whenever the correction
                // source is chosen.
                val correctionClosePrice = correction?.previousDealPrice
                // A record without tradeDate skips the timestamp comparison and takes the
                // correction's open and close, which are both null when no correction exists.
                val (openingPrice, closePrice) = calculation.tradeDate?.run {
                    when {
                        //如果校正的交易日期是null，則使用intraday資訊
                        correctionTimestamp == null -> Pair(
                            calculation.openingPrice,
                            calculation.closePrice
                        )

                        else -> {
                            //若已產生日K為盤中最新，用日K，否則用日內
                            if (timeInMillis > correctionTimestamp) {
                                Pair(calculation.openingPrice, calculation.closePrice)
                            } else {
                                // Equal timestamps also land here, so the corrected daily K wins
                                // ties.
                                Pair(correctionOpenPrice, correctionClosePrice)
                            }
                        }
                    }
                } ?: Pair(correctionOpenPrice, correctionClosePrice)
                // Both values stay null unless close and reference price are present. For example,
                // close 102 and reference 100 give priceChanged 2.0 and priceQuoteChanged 2.0
                // percent. Because the arithmetic is on Double, a zero reference yields an
                // infinite or NaN percentage rather than an exception.
                val (priceChanged, priceQuoteChanged) = closePrice?.run {
                    referencePrice?.let { reference ->
                        val changed = this - reference.toDouble()
                        Pair(changed, (changed / reference.toDouble() * 100))
                    }
                } ?: Pair(null, null)

                // Fields not listed here, including amplitude, averagePrice, volume and amount,
                // keep the intraday record's values and are not recalculated from the merged high,
                // low or close.
                val finalRecord = calculation.copy(
                    priceQuoteChanged = priceQuoteChanged,
                    priceChanged = priceChanged,
                    closePrice = closePrice,
                    lowestPrice = correctionLowPrice,
                    highestPrice = correctionHighPrice,
                    openingPrice = openingPrice
                )
                finalRecord
            }
    }

    /**
     * Subscribes with an empty processingSteps list and reshapes each emission into
     * Response.Calculation objects keyed by the repository's keys.
     */
    private fun getCalculationRealtimeFlow(
        commodityIds: List<String>
    ) = internationalFuturesCalculationRepository.getTargetSubscriptionData(
        commodityIds = commodityIds,
        processingSteps = listOf()
    ).map {
        it.calculations
            .mapNotNull { mapEntry ->
                val calculation = mapEntry.value
                // Entries of any other calculation type are dropped here, so they never reach the
                // merge.
                if (calculation is RepoInternationalFuturesCalculation) {
                    // tradeDate is converted from timeInMillis with taiwanTime. A null
                    // timeInMillis leaves tradeDate null, which makes the merge fall back to
                    // correction prices.
                    mapEntry.key to Response.Calculation(
                        accumulationTotalPrice = calculation.accumulationTotalPrice,
                        totalPrice = calculation.totalPrice,
                        tradeDate = calculation.timeInMillis?.taiwanTime,
                        priceQuoteChanged = calculation.priceQuoteChanged,
                        priceChanged = calculation.priceChanged,
                        closePrice = calculation.closePrice,
                        commodityId = calculation.commodityId,
                        averagePrice = calculation.averagePrice,
                        amplitude = calculation.amplitude,
                        lowestPrice = calculation.lowestPrice,
                        highestPrice = calculation.highestPrice,
                        openingPrice = calculation.openingPrice,
                        dealAmount = calculation.dealAmount,
                        totalVolume = calculation.totalVolume
                    )
                } else {
                    null
                }
            }
            .toMap()
    }

    private fun getCorrectionDayKRealtimeFlow(
        commodityIds: List<String>
    ) = internationalFuturesCorrectionDayKRepository.getTargetSubscriptionData(
        commodityIds = commodityIds,
        processingSteps = listOf()
    ).map {
        // The correction map is passed on unchanged, and the merge reads it by commodityId.
        it.calculations
    }

    /**
     * Reuses the commodity realtime use case only to supply referencePrice for the change
     * calculations.
     */
    private fun getCommodityRealtimeFlow(
        commodityIds: List<String>
    ) = getInternationalFuturesCommodityRealtimeUseCase.invoke(
        request = GetInternationalFuturesCommodityRealtimeUseCase.Request(
            commodityIds = commodityIds
        ),
    ).map {
        it.commodities
    }
}
