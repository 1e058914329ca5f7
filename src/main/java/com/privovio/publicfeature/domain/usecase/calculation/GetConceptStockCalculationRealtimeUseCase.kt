/*
 * Turns live subscription data for a list of commodity ids into a flow of per-commodity
 * calculation snapshots. The invoke method picks a path from the request's data type, and
 * normalCalculation subscribes through the repository and copies each matching repository entry
 * into a Response.Calculation. The invoke method then wraps each resulting map in a Response and
 * runs the upstream work on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.calculation.data.RepoConceptStockCalculation
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetConceptStockCalculationRealtimeUseCase(
    private val conceptStockCalculationRepository: CommodityCalculationRepository<ConceptStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(
        request: Request
    ): Flow<Response> {
        val commodityIds = request.commodityIds
        // The when is exhaustive over the sealed DataType, so adding a new subclass will not
        // compile until a branch is added here.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalCalculation(commodityIds)
            }
        }.map {
            Response(it)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 一般計算過程
     * @param targetCommodityIds 商品代號集合
     */
    private fun normalCalculation(
        targetCommodityIds: List<String>
    ): Flow<Map<String, Response.Calculation>> {
        // No processing steps are passed, so the repository's subscription data is consumed
        // without any extra steps requested here.
        return conceptStockCalculationRepository.getTargetSubscriptionData(
            commodityIds = targetCommodityIds,
            processingSteps = emptyList()
        ).map {
            // Entries whose value is not a RepoConceptStockCalculation become null and are
            // dropped. The emitted map can therefore hold fewer keys than were requested, and it
            // is empty when no entry matches.
            it.calculations.mapNotNull { (key, value) ->
                when (value) {
                    is RepoConceptStockCalculation -> {
                        // The repository map's key is kept as the result key rather than
                        // value.commodityId. tradeDate is null when timeInMillis is null;
                        // otherwise the taiwanTime extension turns it into a Calendar.
                        key to Response.Calculation(
                            accumulationTotalPrice = value.accumulationTotalPrice,
                            totalPrice = value.totalPrice,
                            tradeDate = value.timeInMillis?.taiwanTime,
                            priceQuoteChanged = value.priceQuoteChanged,
                            priceChanged = value.priceChanged,
                            closePrice = value.closePrice,
                            commodityId = value.commodityId,
                            averagePrice = value.averagePrice,
                            amplitude = value.amplitude,
                            lowestPrice = value.lowestPrice,
                            highestPrice = value.highestPrice,
                            openingPrice = value.openingPrice,
                            dealAmount = value.dealAmount,
                            totalVolume = value.totalVolume
                        )
                    }
                    else -> null
                }
            }.toMap()
        }
    }


    /**
     * dataType defaults to Today.Normal, so callers normally pass only the commodity ids.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal
    ) {
        sealed class DataType {
            sealed class Today {
                data object Normal : DataType()
            }
        }
    }

    /**
     * Each emission replaces the previous snapshot and is keyed the same way as the repository's
     * calculations map.
     */
    data class Response(
        val calculations: Map<String, Calculation>
    ) {
        /**
         * Every field except commodityId is nullable and copied unchanged from the repository
         * object. tradeDate is the only field converted, from milliseconds to a Calendar.
         */
        data class Calculation(
            /**
             * 累計成交金額
             */
            val accumulationTotalPrice: Double?,

            /**
             * 成交金額
             */
            val totalPrice: Double?,

            /**
             * 交易日期
             */
            val tradeDate: Calendar?,

            /**
             * 漲跌幅
             */
            val priceQuoteChanged: Double?,

            /**
             * 漲跌
             */
            val priceChanged: Double?,

            /**
             * 收盤價
             */
            val closePrice: Double?,

            /**
             * 商品代號
             */
            val commodityId: String,

            /**
             * 平均價
             */
            val averagePrice: Double?,

            /**
             * 振幅
             */
            val amplitude: Double?,

            /**
             * 最低價
             */
            val lowestPrice: Double?,

            /**
             * 最高價
             */
            val highestPrice: Double?,

            /**
             * 開盤價
             */
            val openingPrice: Double?,

            /**
             * 成交股數
             */
            val dealAmount: Long?,

            /**
             * 成交量
             */
            val totalVolume: Long?
        )
    }
}
