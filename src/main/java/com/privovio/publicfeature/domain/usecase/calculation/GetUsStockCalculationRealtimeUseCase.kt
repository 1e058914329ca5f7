/*
 * Produces a live stream of US stock quote calculations per commodity by merging three
 * subscriptions: realtime calculation results, corrected day-K values, and commodity data that
 * carries the reference price. invoke routes the request to calculationWithCorrection, which
 * combines the three flows and recomputes every entry whenever any source emits. For each entry,
 * highs and lows are merged across sources, and opening and close come from whichever source has
 * the later timestamp. Price change and change percent are then derived from the chosen close and
 * the reference price, and the map is wrapped in a Response.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.UsaStockCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.calculation.data.RepoUsStockCalculation
import com.privovio.publicfeature.domain.usecase.commodity.usstock.GetUsStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.usstock.data.UsStockCommodity
import com.privovio.publicfeature.utils.android.extension.newYorkTime

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * 取得美股報價計算結果 Use Case
 *
 * 透過 [getUsStockCommodityRealtimeUseCase] 取得的參考價, 配合 [RepoCalculationRes] 的結果, 計算報價差與報價差 %
 */
class GetUsStockCalculationRealtimeUseCase(
    private val getUsStockCommodityRealtimeUseCase: GetUsStockCommodityRealtimeUseCase,
    private val usStockCalculationRepository: CommodityCalculationRepository<UsaStockCalculation>,
    private val usStockCorrectionDayKRepository: CommodityCorrectionDayKRepository<UsaStockCorrectionDayK>
) {
    /**
     * commodityIds is passed unchanged to all three subscriptions.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {
        /**
         * Normal is the only subclass of DataType here, so the when in invoke needs just one
         * branch. Adding a subclass makes that when fail to compile until it is handled. Today
         * itself is not a DataType.
         */
        sealed class DataType {
            sealed class Today {
                data object Normal: DataType()
            }
        }
    }

    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Holds the repository calculation fields. referencePrice stays null until the combine
         * step fills it from the commodity data.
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
            val internationalKey: String?,
            val dealAmount: Long?,
            val totalAmount: Long?,
            val countryCode: Int?,
            val referencePrice: BigDecimal?
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        return when(request.dataType) {
            is Request.DataType.Today.Normal -> {
                // 1. 取得參考價
                // 2. 並訂閱成交與報價計算結果
                // 3. 最後整合 1. 和 2. ，利用參考價與成交價來計算報價差和報價差 %
                calculationWithCorrection(
                    commodityIds = request.commodityIds
                )
            }
        }.map { Response(calculations = it) }
    }

    private fun calculationWithCorrection(
        commodityIds: List<String>
    ): Flow<Map<String, Response.Calculation>> {
        // combine emits only after each of the three flows has emitted at least once. Output keys
        // come only from the calculations map, so ids missing there are dropped. Missing
        // correction or commodity entries just leave nulls.
        return combine(
            getCalculationRealtimeFlow(commodityIds),
            getCorrectionDayKRealtimeFlow(commodityIds),
            getCommodityRealtimeFlow(commodityIds),
            transform =  { calculations, corrections, commodities ->
                calculations.mapValues { calculation ->
                    val c = calculation.value
                    // Both lookups use the calculation's commodityId field, not the map key.
                    val commodity = commodities[calculation.value.commodityId]
                    val referencePrice = commodity?.referencePrice
                    val correction = corrections[c.commodityId]
                    var openingPrice = correction?.openingPrice
                    var highestPrice = correction?.highestPrice
                    var lowestPrice = correction?.lowestPrice
                    var timeInMillis = correction?.timeInMillis
                    // The previous deal price from the correction data is the fallback close
                    // price.
                    var closePrice = correction?.previousDealPrice
                    // The higher value wins. For example, a correction high of 10.5 and a realtime
                    // high of 10.8 give 10.8. A null realtime high keeps 10.5.
                    c.highestPrice?.let { newHighestPrice ->
                        highestPrice = if (highestPrice == null) {
                            newHighestPrice
                        } else {
                            max(newHighestPrice, highestPrice!!)
                        }
                    }
                    // Mirrors the high merge with min, so the lowest value seen across both
                    // sources is kept.
                    c.lowestPrice?.let { newLowestPrice ->
                        lowestPrice = if (lowestPrice == null) {
                            newLowestPrice
                        } else {
                            min(newLowestPrice, lowestPrice!!)
                        }
                    }
                    // first is the opening price and second is the close price. Cases are checked
                    // in order. With no realtime trade date, the correction values are used. With
                    // no correction timestamp, the realtime values are used, even if they are
                    // null. Otherwise the later source wins.
                    val tuple2 = when {
                        c.tradeDate == null -> {
                            openingPrice to closePrice
                        }

                        timeInMillis == null -> {
                            c.openingPrice to c.closePrice
                        }

                        else -> {
                            // The comparison is strict, so equal timestamps favour the correction
                            // values. For example, realtime 1000 against correction 900 picks the
                            // realtime prices.
                            val isRealtimeTimeLater = c.tradeDate!!.timeInMillis > timeInMillis
                            if (isRealtimeTimeLater) {
                                c.openingPrice to c.closePrice
                            } else {
                                openingPrice to closePrice
                            }
                        }
                    }
                    // Example: close 105 and reference 100 give a change of 5.0 and a percent of
                    // (5.0 / 100) * 100 = 5.0.
                    val correctPriceQuoteChanged: Double?
                    val correctPriceChanged: Double?
                    if (tuple2.second != null && referencePrice != null) {
                        // 計算報價差
                        correctPriceChanged = tuple2.second!! - referencePrice.toDouble()
                        // 計算報價差 %
                        correctPriceQuoteChanged = (correctPriceChanged / referencePrice.toDouble()) * 100
                    } else {
                        // If either the close or the reference price is missing, both results
                        // become null and replace the repository's own change values.
                        correctPriceQuoteChanged = null
                        correctPriceChanged = null
                    }
                    // The copy keeps the other repository fields, such as totalPrice and
                    // tradeDate, as they are. The correction timestamp is only used for the
                    // comparison above.
                    val calcRes = c.copy(
                        priceQuoteChanged = correctPriceQuoteChanged,
                        priceChanged = correctPriceChanged,
                        closePrice = tuple2.second,
                        lowestPrice = lowestPrice,
                        highestPrice = highestPrice,
                        openingPrice = tuple2.first,
                        referencePrice = referencePrice
                    )
                    calcRes
                }
            }
        )

    }

    /**
     * Subscribes with no processing steps. Entries whose value is not a RepoUsStockCalculation are
     * dropped by mapNotNull.
     */
    private fun getCalculationRealtimeFlow(
        commodityIds: List<String>
    ): Flow<Map<String, Response.Calculation>> {
        return usStockCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map {
            it.calculations.mapNotNull { calculation ->
                val origin = calculation.value
                if (origin is RepoUsStockCalculation) {
                    calculation.key to Response.Calculation(
                        accumulationTotalPrice = origin.accumulationTotalPrice,
                        averagePrice = origin.averagePrice,
                        priceQuoteChanged = origin.priceQuoteChanged,
                        priceChanged = origin.priceChanged,
                        commodityId = origin.commodityId,
                        totalPrice = origin.totalPrice,
                        tradeDate = origin.timeInMillis?.let {
                            // Epoch millis become a Calendar through newYorkTime. A null timestamp
                            // gives a null tradeDate, which makes the combine step use the
                            // correction values.
                            Date(it).newYorkTime
                        },
                        amplitude = origin.amplitude,
                        closePrice = origin.closePrice,
                        lowestPrice = origin.lowestPrice,
                        highestPrice = origin.highestPrice,
                        openingPrice = origin.openingPrice,
                        internationalKey = origin.internationalKey,
                        dealAmount = origin.dealAmount,
                        totalAmount = origin.totalAmount,
                        countryCode = origin.countryCode,
                        referencePrice = null
                    )
                } else {
                    null
                }
            }.toMap()
        }
    }

    /**
     * Only the calculations map of the correction response is passed on, keyed by commodity id.
     */
    private fun getCorrectionDayKRealtimeFlow(
        commodityIds: List<String>
    ): Flow<Map<String, RepoCorrectionDayKRes.CorrectionDayK>> {
        return usStockCorrectionDayKRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map { it.calculations }
    }

    /**
     * The commodity response is reduced to its id-keyed map. The combine step reads only
     * referencePrice from it.
     */
    private fun getCommodityRealtimeFlow(
        commodityIds: List<String>
    ): Flow<Map<String, UsStockCommodity>> {
        return getUsStockCommodityRealtimeUseCase(
            GetUsStockCommodityRealtimeUseCase.Request(
                commodityIds = commodityIds
            )
        ).map {
            it.commodities
        }
    }
}
