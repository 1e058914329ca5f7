/*
 * Streams a real-time estimate of odd-lot volume for one commodity, choosing its source by the
 * commodity's trading phase. The trading-type stream is reduced to this commodity's phase, and
 * every new phase swaps in the matching inner stream. In-market and after-market phases follow the
 * real-time calculation stream, while pre-market gives one fixed response with no estimate. Both
 * paths leave estimatedPercentage null, and all upstream work runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.stockestimate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetSporadicStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.GetSporadicStockCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 獲取零股預估即時資訊 UseCase
 *
 */
class GetSporadicStockEstimateRealtimeInformationUseCase constructor(
    private val getSporadicStockCommodityMarketTradingTypeUseCase: GetSporadicStockCommodityMarketTradingTypeUseCase,
    private val getSporadicStockCalculationRealtimeUseCase: GetSporadicStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @property commodityId 商品 id
     *
     */
    data class Request(
        val commodityId: String
    )

    /**
     * @property commodityId 商品 id
     * @property estimatedPercentage 預估百分比
     * @property estimatedValue 預估股數
     * @property commodityMarketTradingType [CommodityMarketTradingType]
     *
     */
    data class Response(
        val commodityId: String,
        val estimatedPercentage: Double?,
        val estimatedValue: Double?,
        val commodityMarketTradingType: CommodityMarketTradingType,
    )

    /**
     * flatMapLatest cancels the previous inner stream on each new phase, so moving from in-market
     * to pre-market stops the calculation subscription. flowOn placed last also moves those inner
     * streams onto the compute dispatcher.
     */
    operator fun invoke(request: Request): Flow<Response> {
        /**
         * A commodity missing from the trading-type map is treated as AfterMarketTrading, so it
         * still gets the calculation stream rather than the empty pre-market response.
         */
        return getSporadicStockCommodityMarketTradingTypeUseCase(listOf(request.commodityId))
            .map { tradingTypes ->
                tradingTypes.commodityMarketTradingTypes[request.commodityId] ?: CommodityMarketTradingType.AfterMarketTrading
            }
            .flatMapLatest { type ->
                when (type) {
                    // Both phases share one calculation stream, and only the phase copied into
                    // each Response differs.
                    CommodityMarketTradingType.InMarketTrading,
                    CommodityMarketTradingType.AfterMarketTrading -> {
                        getTradingEstimateRealtimeInformationFlow(
                            commodityId = request.commodityId,
                            commodityMarketTradingType = type
                        )
                    }
                    // Pre-market emits one response and completes; the outer stream stays open and
                    // switches again when the phase changes.
                    CommodityMarketTradingType.PreMarketTrading -> {
                        getPreMarketTradingEstimateRealtimeInformationFlow(
                            commodityId = request.commodityId
                        )
                    }
                }
            }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 交易中或收盤後即時計算情況
     *
     * @param commodityId 商品 id
     *
     * @param commodityMarketTradingType [CommodityMarketTradingType]
     *
     * @return 零股預估資訊
     */
    private fun getTradingEstimateRealtimeInformationFlow(
        commodityId: String,
        commodityMarketTradingType: CommodityMarketTradingType
    ): Flow<Response> {
        // A null calculation still emits a Response with a null estimatedValue instead of being
        // skipped. For example, a totalVolume of 1500 becomes 1500.0.
        return getSporadicStockCalculationFlow(commodityId).map { calculation ->
            Response(
                commodityId = commodityId,
                estimatedPercentage = null,
                estimatedValue = calculation?.totalVolume?.toDouble(),
                commodityMarketTradingType = commodityMarketTradingType
            )
        }
    }

    /**
     * 預計即時計算情況
     *
     * @param commodityId 商品 id
     *
     * @return 零股預估資訊
     */
    private fun getPreMarketTradingEstimateRealtimeInformationFlow(
        commodityId: String
    ): Flow<Response> {
        // flowOf emits exactly once, so nothing updates until the outer phase stream emits again.
        return flowOf(
            Response(
                commodityId = commodityId,
                estimatedPercentage = null,
                estimatedValue = null,
                commodityMarketTradingType = CommodityMarketTradingType.PreMarketTrading
            )
        )
    }

    /**
     * 取得零股預估即時資訊
     *
     * @param commodityId 商品 id
     *
     */
    private fun getSporadicStockCalculationFlow(commodityId: String): Flow<GetSporadicStockCalculationRealtimeUseCase.Response.SporadicStockCalculation?> {
        // Only this commodity is requested, with Today.Normal data, and its entry is taken from
        // the result map; it is null when the map lacks the id.
        return getSporadicStockCalculationRealtimeUseCase(
            request = GetSporadicStockCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetSporadicStockCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { calculations ->
            calculations.calculations[commodityId]
        }
    }
}
