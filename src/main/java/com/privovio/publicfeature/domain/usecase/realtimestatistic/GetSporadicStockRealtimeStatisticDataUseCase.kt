/*
 * Builds a live stream of price and volume statistics for one sporadic-stock commodity by merging
 * three realtime sources. Each invocation opens a commodity stream, a calculation stream and an
 * estimate stream for the same id, and combine rebuilds one RealtimeStatisticData whenever any of
 * them emits. The commodity and calculation streams are narrowed from map-keyed results to the
 * single requested entry, so a missing entry arrives as null. The upstream work and the merge run
 * on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetSporadicStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.GetSporadicStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.data.SporadicStockCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.domain.usecase.stockestimate.GetSporadicStockEstimateRealtimeInformationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetSporadicStockRealtimeStatisticDataUseCase(
    private val getSporadicStockCommodityRealtimeUseCase: GetSporadicStockCommodityRealtimeUseCase,
    private val getSporadicStockCalculationRealtimeUseCase: GetSporadicStockCalculationRealtimeUseCase,
    private val getSporadicStockEstimateRealtimeInformationUseCase: GetSporadicStockEstimateRealtimeInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Nothing is emitted until each of the three flows has produced a value. After that, every new
     * value from any source is merged with the latest values of the other two.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // When the commodity or calculation entry is null, the price fields stay null while deal
        // amount and the volume counters fall back to 0. A commodity with no calculation yet
        // therefore shows zero volumes rather than unknown ones.
        return combine(
            getCommodityFlow(request.commodityId),
            getCalculationFlow(request.commodityId),
            getEstimateDataFlow(request.commodityId)
        ) { commodity, calculation, estimate ->
            Response(
                statisticData = RealtimeStatisticData(
                    referencePrice = commodity?.referencePrice?.toDouble(),
                    openPrice = calculation?.openingPrice,
                    highestPrice = calculation?.highestPrice,
                    lowestPrice = calculation?.lowestPrice,
                    closePrice = calculation?.closePrice,
                    priceChanged = calculation?.priceChanged,
                    priceQuoteChanged = calculation?.priceQuoteChanged,
                    dealAmount = calculation?.dealAmount ?: 0,
                    totalVolume = calculation?.totalVolume ?: 0,
                    estimateVolume = estimate.estimatedValue,
                    estimateRatio = estimate.estimatedPercentage,
                    bidVolume = calculation?.bidVolume ?: 0,
                    askVolume = calculation?.askVolume ?: 0,
                    neutralVolume = calculation?.neutralVolume ?: 0,
                    limitUp = commodity?.limitUp?.toDouble(),
                    limitDown = commodity?.limitDown?.toDouble(),
                    transactionType = RealtimeStatisticData.RealtimeTransactionType.valueOf(
                        calculation?.transactionType
                    )
                )
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Asks for a one-element id list and picks that id out of the returned commodities map. An id
     * absent from the map yields null on that emission.
     */
    private fun getCommodityFlow(commodityId: String): Flow<SporadicStockCommodity?> {
        return getSporadicStockCommodityRealtimeUseCase(
            GetSporadicStockCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).map { it.commodities[commodityId] }
    }

    /**
     * Uses the same narrowing as the commodity flow, for the Today.Normal data type. A missing id
     * yields null.
     */
    private fun getCalculationFlow(commodityId: String): Flow<GetSporadicStockCalculationRealtimeUseCase.Response.SporadicStockCalculation?> {
        return getSporadicStockCalculationRealtimeUseCase(
            GetSporadicStockCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetSporadicStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { it.calculations[commodityId] }
    }

    /**
     * Returned unchanged. Its Response type is non-null, so invoke reads the estimate fields
     * without null checks.
     */
    private fun getEstimateDataFlow(commodityId: String): Flow<GetSporadicStockEstimateRealtimeInformationUseCase.Response> {
        return getSporadicStockEstimateRealtimeInformationUseCase(
            GetSporadicStockEstimateRealtimeInformationUseCase.Request(
                commodityId = commodityId
            )
        )
    }

    data class Request(
        val commodityId: String
    )

    data class Response(
        val statisticData: RealtimeStatisticData
    )
}
