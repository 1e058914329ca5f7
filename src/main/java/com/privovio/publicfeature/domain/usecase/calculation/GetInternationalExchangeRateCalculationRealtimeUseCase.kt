/*
 * Streams live per-commodity exchange-rate day calculations by merging three subscriptions: raw
 * calculations, correction day-K records, and commodity data that supplies a reference price.
 * invoke wraps the merged map in a Response. calculationWithCorrection combines the three flows,
 * so an emission from any of them recomputes every entry from the latest value of each. For each
 * entry, the high and low are widened by the correction, the opening and closing prices are chosen
 * by comparing trade time with correction time, and the change and percentage are recomputed from
 * the reference price.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.InternationalExchangeRateCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.InternationalExchangeRateCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.calculation.data.RepoInternationalExchangeRateCalculation
import com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate.GetInternationalExchangeRateCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate.data.InternationalExchangeRateCommodity
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Holds no mutable state; each invoke builds a fresh set of subscriptions for the requested ids.
 */
class GetInternationalExchangeRateCalculationRealtimeUseCase(
    private val getInternationalExchangeRateCommodityRealtimeUseCase: GetInternationalExchangeRateCommodityRealtimeUseCase,
    private val internationalExchangeRateCalculationRepository: CommodityCalculationRepository<InternationalExchangeRateCalculation>,
    private val internationalExchangeRateCorrectionDayKRepository: CommodityCorrectionDayKRepository<InternationalExchangeRateCorrectionDayK>
) {

    /**
     * The same id list is passed unchanged to all three upstream subscriptions.
     */
    data class Request(
        val commodityIds: List<String>
    )

    /**
     * Keys come from the calculation repository's map, not from commodityId.
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Every value except commodityId may be null, and the correction step keeps those nulls
         * rather than substituting defaults.
         */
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

    /**
     * The returned Flow emits nothing until all three underlying flows have emitted at least once,
     * because combine needs a value from each.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityIds = request.commodityIds
        return calculationWithCorrection(commodityIds).map {
            Response(it)
        }
    }

    /**
     * Corrections and commodities are looked up by calculation.commodityId, so a calculation with
     * no matching entry keeps its own high and low, and gets null change fields.
     */
    private fun calculationWithCorrection(commodityIds: List<String>): Flow<Map<String, Response.Calculation>> {
        return combine(
            getCalculationRealtimeFlow(commodityIds),
            getCorrectionDayKRealtimeFlow(commodityIds),
            getCommodityRealtimeFlow(commodityIds)
        ) { calculations, corrections, commodities ->
            val newCalculations = calculations.mapValues { (_, calculation) ->
                val commodity = commodities[calculation.commodityId]
                val referencePrice = commodity?.referencePrice
                val correction = corrections[calculation.commodityId]
                var openingPrice: Double? = correction?.openingPrice
                var highestPrice = correction?.highestPrice
                var lowestPrice = correction?.lowestPrice
                val correctionTimeInMillis = correction?.timeInMillis
                val newTotalPrice = correction?.previousDealPrice
                // The high is the larger of the calculation and the correction, or whichever
                // exists: calculation 31.2 with correction 31.5 gives 31.5, while a null
                // correction gives 31.2.
                calculation.highestPrice?.let {
                    highestPrice = if (highestPrice == null) {
                        it
                    } else {
                        max(it, highestPrice!!)
                    }
                }
                // Mirrors the high with min: calculation 30.8 with correction 30.9 gives 30.8.
                calculation.lowestPrice?.let {
                    lowestPrice = if (lowestPrice == null) {
                        it
                    } else {
                        min(it, lowestPrice!!)
                    }
                }
                /*
                如果calculation.tradeDate為null, 使用校正的開盤價與前一筆成交價
                correctionTimeInMillis如果為null, 使用日計算自己的開盤價與收盤價
                交易日期大於校正日期, 使用日計算自己的開盤價與收盤價
                以上case均不是, 使用校正的開盤價與前一筆成交價
                 */
                val (newOpeningPrice, newClosePrice) = when {
                    // The branches are checked in order, so a missing trade date always falls back
                    // to the correction values, even when the correction itself is null.
                    calculation.tradeDate == null -> {
                        openingPrice to newTotalPrice
                    }

                    correctionTimeInMillis == null -> {
                        calculation.openingPrice to calculation.closePrice
                    }

                    // A trade at 10:05 after a correction at 10:00 keeps the calculation's own
                    // prices. Equal times fall through to the correction branch.
                    calculation.tradeDate.timeInMillis > correctionTimeInMillis -> {
                        calculation.openingPrice to calculation.closePrice
                    }

                    else -> {
                        // The correction's previous deal price becomes the close; the output
                        // totalPrice field is not changed by it.
                        openingPrice to newTotalPrice
                    }
                }
                // Both change fields stay null unless a close and a reference price are both
                // present, so a stale upstream change value is never passed through.
                var newPriceQuoteChanged: Double? = null
                var newPriceChanged: Double? = null
                newClosePrice?.let {
                    referencePrice?.let {
                        // Example: close 31.0 with reference 30.0 gives a change of 1.0 and a
                        // quote change of 1.0 / 30.0 * 100 ≈ 3.33 percent.
                        newPriceChanged = newClosePrice - referencePrice.toDouble()
                        newPriceQuoteChanged = newPriceChanged!! / referencePrice.toDouble() * 100.0
                    }
                }
                // Fields not listed here, such as totalPrice, accumulationTotalPrice, volume and
                // amplitude, pass through from the calculation unchanged.
                calculation.copy(
                    openingPrice = newOpeningPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    priceChanged = newPriceChanged,
                    priceQuoteChanged = newPriceQuoteChanged,
                    closePrice = newClosePrice
                )
            }
            newCalculations
        }
    }

    /**
     * An empty processingSteps list is passed, so the repository data is used as delivered.
     * Entries of any other subtype are dropped by mapNotNull.
     */
    private fun getCalculationRealtimeFlow(commodityIds: List<String>): Flow<Map<String, Response.Calculation>> {
        return internationalExchangeRateCalculationRepository
            .getTargetSubscriptionData(
                commodityIds = commodityIds,
                processingSteps = emptyList()
            )
            .map { data ->
                data.calculations.mapNotNull { (id, calculation) ->
                    when (calculation) {
                        is RepoInternationalExchangeRateCalculation -> {
                            // The epoch milliseconds are turned into a Calendar through the
                            // taiwanTime extension. A null timestamp leaves tradeDate null, which
                            // later selects the correction branch.
                            val tradeDate = calculation.timeInMillis?.let {
                                it.taiwanTime
                            }
                            val modelCalculation = Response.Calculation(
                                accumulationTotalPrice = calculation.accumulationTotalPrice,
                                totalPrice = calculation.totalPrice,
                                tradeDate = tradeDate,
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
                            // The repository's key is kept as the map key, and it is also the key
                            // the Response exposes.
                            id to modelCalculation
                        }

                        else -> null
                    }
                }.toMap()
            }
    }

    /**
     * Reuses the same id list and empty processing steps as the calculation flow.
     */
    private fun getCorrectionDayKRealtimeFlow(commodityIds: List<String>): Flow<Map<String, RepoCorrectionDayKRes.CorrectionDayK>> {
        return internationalExchangeRateCorrectionDayKRepository
            .getTargetSubscriptionData(
                commodityIds = commodityIds,
                processingSteps = emptyList()
            )
            .map {
                // The correction records are exposed under a field called calculations, and
                // calculationWithCorrection reads this map by commodity id.
                it.calculations
            }
    }

    /**
     * Delegates to the commodity use case, keeping only its map so that referencePrice can be read
     * by commodity id.
     */
    private fun getCommodityRealtimeFlow(commodityIds: List<String>): Flow<Map<String, InternationalExchangeRateCommodity>> {
        return getInternationalExchangeRateCommodityRealtimeUseCase.invoke(
            request = GetInternationalExchangeRateCommodityRealtimeUseCase.Request(
                commodityIds = commodityIds
            )
        ).map {
            // Any other fields of the commodity response are discarded here.
            it.commodities
        }
    }


}
