/*
 * Streams live realtime statistics for one emerging-stock commodity by subscribing to a commodity
 * stream and a calculation stream, each narrowed to that commodity's nullable entry. Once both
 * have emitted, every new value from either one is merged with the other's latest value into a
 * RealtimeStatisticData. The result is wrapped in a Response, and the merge runs on the compute
 * dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetEmergingStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetEmergingStockRealtimeStatisticDataUseCase(
    private val getEmergingStockCommodityRealtimeUseCase: GetEmergingStockCommodityRealtimeUseCase,
    private val getEmergingStockCalculationRealtimeUseCase: GetEmergingStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String
    )

    data class Response(
        val statisticData: RealtimeStatisticData
    )

    operator fun invoke(request: Request): Flow<Response> {
        val commodityFlow =
            getCommodityFlow(commodityId = request.commodityId)

        val calculationFlow =
            getCalculationFlow(commodityId = request.commodityId)

        /**
         * combine emits nothing until both flows have produced a value. A missing entry leaves the
         * prices null, while the volume and amount fields fall back to 0L. For example, a null
         * calculation gives a null openPrice and a totalVolume of 0.
         */
        return commodityFlow.combine(calculationFlow) { commodity, calculation ->
            RealtimeStatisticData(
                referencePrice = commodity?.referencePrice?.toDouble(),
                openPrice = calculation?.openingPrice,
                highestPrice = calculation?.highestPrice,
                lowestPrice = calculation?.lowestPrice,
                closePrice = calculation?.closePrice,
                priceChanged = calculation?.priceChanged,
                priceQuoteChanged = calculation?.priceQuoteChanged,
                dealAmount = calculation?.dealAmount ?: 0L,
                totalVolume = calculation?.totalVolume ?: 0L,
                bidVolume = calculation?.bidVolume ?: 0L,
                askVolume = calculation?.askVolume ?: 0L,
                neutralVolume = calculation?.neutralVolume ?: 0L,
                transactionType =
                RealtimeStatisticData.RealtimeTransactionType.valueOf(calculation?.transactionType)
            ).let {
                Response(statisticData = it)
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Subscribes with a one-element id list and picks that id out of each emitted commodities map,
     * so the flow emits null whenever the response has no entry for it.
     */
    private fun getCommodityFlow(commodityId: String): Flow<GetEmergingStockCommodityRealtimeUseCase.Response.EmergingStockCommodity?> {
        return getEmergingStockCommodityRealtimeUseCase
            .invoke(
                GetEmergingStockCommodityRealtimeUseCase.Request(
                    listOf(commodityId)
                )
            )
            .map {
                it.commodities[commodityId]
            }
    }

    /**
     * Mirrors getCommodityFlow but reads the calculations map and requests only the Today.Normal
     * data type, which supplies the day's opening, high, low and close values used above.
     */
    private fun getCalculationFlow(commodityId: String): Flow<GetEmergingStockCalculationRealtimeUseCase.Response.EmergingStockCalculation?> {
        return getEmergingStockCalculationRealtimeUseCase
            .invoke(
                GetEmergingStockCalculationRealtimeUseCase.Request(
                    listOf(commodityId),
                    GetEmergingStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
                )
            )
            .map {
                it.calculations[commodityId]
            }
    }
}
