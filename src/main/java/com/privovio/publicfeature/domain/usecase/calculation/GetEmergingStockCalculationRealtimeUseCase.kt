/*
 * Streams realtime intraday emerging-stock data for a list of commodity ids and converts the
 * repository's records into this use case's own response type. `invoke` picks a branch from the
 * request's data type, and today that is always `normalCalculation`. That branch subscribes
 * through the repository and keeps only entries of the emerging-stock record type. It copies each
 * kept record field by field, turning the epoch-millisecond time into a `Calendar` via
 * `taiwanTime`. Every map the repository emits becomes one `Response`, and the use case holds no
 * state besides the repository.
 */
package com.privovio.publicfeature.domain.usecase.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation as RepoModelEmergingStockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.calculation.data.RepoEmergingStockCalculation
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 興櫃商品試算
 */
class GetEmergingStockCalculationRealtimeUseCase(
    private val emergingStockCalculationRepository: CommodityCalculationRepository<RepoModelEmergingStockCalculation>
) {
    /**
     * Each map from the chosen branch is wrapped in exactly one Response, so the caller receives
     * one Response per repository emission.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // A `when` used as an expression must be exhaustive, and `Normal` is the only `DataType`
        // subclass here, so adding a new subclass forces a new branch.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> normalCalculation(request.commodityIds)
        }.map {
            Response(
                calculations = it
            )
        }
    }

    /**
     * 盤中即時報價
     *
     * @param commodityIds 商品編號
     * @return [Map] key:commodity,value:[Response.EmergingStockCalculation]
     */
    private fun normalCalculation(
        commodityIds: List<String>
    ): Flow<Map<String, Response.EmergingStockCalculation>> {
        // Each emission's calculations map is converted on its own, so a later emission gives a
        // fresh map and is never merged with earlier results.
        return emergingStockCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).map {
            // Entries that are not emerging stock calculations are dropped
            it.calculations.mapNotNull { entry ->
                (entry.value as? RepoEmergingStockCalculation)?.run {
                    // The pair keeps the repository's map key rather than `commodityId`.
                    // `tradeDate` stays null when `timeInMillis` is null. For example, an emission
                    // of three entries with one of another type yields a two-entry map.
                    entry.key to Response.EmergingStockCalculation(
                        accumulationTotalPrice = this.accumulationTotalPrice,
                        totalPrice = this.totalPrice,
                        tradeDate = this.timeInMillis?.taiwanTime,
                        priceQuoteChanged = this.priceQuoteChanged,
                        priceChanged = this.priceChanged,
                        closePrice = this.closePrice,
                        commodityId = this.commodityId,
                        averagePrice = this.averagePrice,
                        amplitude = this.amplitude,
                        lowestPrice = this.lowestPrice,
                        highestPrice = this.highestPrice,
                        openingPrice = this.openingPrice,
                        dealAmount = this.dealAmount,
                        totalVolume = this.totalVolume,
                        transactionType = this.transactionType,
                        bidPrice = this.bidPrice,
                        askPrice = this.askPrice,
                        majorVolume = this.majorVolume,
                        majorTotalVolume = this.majorTotalVolume,
                        majorBuyVolume = this.majorBuyVolume,
                        majorSellVolume = this.majorSellVolume,
                        retailTotalVolume = this.retailTotalVolume,
                        retailBuyVolume = this.retailBuyVolume,
                        retailSellVolume = this.retailSellVolume,
                        retailVolume = this.retailVolume,
                        bidVolume = this.bidVolume,
                        askVolume = this.askVolume,
                        neutralVolume = this.neutralVolume
                    )
                }
            }.toMap()
        }
    }

    /**
     * `dataType` defaults to `Normal`, so callers may pass only ids, and the id list goes to the
     * repository unchanged.
     */
    data class Request(
        val commodityIds: List<String>,
        val dataType: DataType = DataType.Today.Normal,
    ) {
        sealed class DataType {
            /**
             * `Normal` extends `DataType` directly, not `Today`, so `Today` only groups the name
             * as `DataType.Today.Normal`.
             */
            sealed class Today {
                /**
                 * 正常盤中交易
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * The map keys are the same keys the repository used for each calculation entry.
     */
    data class Response(
        val calculations: Map<String, EmergingStockCalculation>
    ) {

        /**
         * Fields mirror the repository record one to one and keep its nullability, except
         * `tradeDate`, which is a Calendar derived from the record's milliseconds. `commodityId`
         * is the only non-null field.
         */
        data class EmergingStockCalculation(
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
            val totalVolume: Long?,
            val transactionType: Byte?,
            val bidPrice: Double?,
            val askPrice: Double?,
            val majorVolume: Long?,
            val majorTotalVolume: Long?,
            val majorBuyVolume: Long?,
            val majorSellVolume: Long?,
            val retailTotalVolume: Long?,
            val retailBuyVolume: Long?,
            val retailSellVolume: Long?,
            val retailVolume: Long?,
            val bidVolume: Long?,
            val askVolume: Long?,
            val neutralVolume: Long?,
        )
    }
}
