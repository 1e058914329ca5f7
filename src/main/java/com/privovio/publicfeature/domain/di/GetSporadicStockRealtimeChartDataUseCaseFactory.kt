/*
 * Assembles the sporadic-stock realtime chart use case from its commodity, minute candlestick and
 * minute average price realtime use cases, each resolved by type from the requesting Koin scope.
 * The object holds no state, so its single instance can serve every resolution.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.GetSporadicStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetSporadicStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetSporadicStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetSporadicStockRealtimeChartDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetSporadicStockRealtimeChartDataUseCase].
 */
internal object GetSporadicStockRealtimeChartDataUseCaseFactory :
    (Scope, ParametersHolder) -> GetSporadicStockRealtimeChartDataUseCase {
    /**
     * Argument order mirrors the constructor's parameters, and a failed resolution for any
     * dependency aborts construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSporadicStockRealtimeChartDataUseCase =
            GetSporadicStockRealtimeChartDataUseCase(
                scope.get<GetSporadicStockCommodityRealtimeUseCase>(),
                scope.get<GetSporadicStockMinuteCandlestickChartRealtimeUseCase>(),
                scope.get<GetSporadicStockMinuteAveragePriceRealtimeUseCase>()
            )
}
