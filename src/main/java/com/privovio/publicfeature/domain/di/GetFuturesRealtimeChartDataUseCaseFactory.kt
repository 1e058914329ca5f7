/*
 * Wires the futures realtime chart use case from the futures commodity, minute candlestick and
 * minute average price realtime use cases resolved through Koin. The object holds no state; all
 * inputs come from the scope passed in.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.commodity.futures.GetFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetFuturesRealtimeChartDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetFuturesRealtimeChartDataUseCase].
 */
internal object GetFuturesRealtimeChartDataUseCaseFactory :
    (Scope, ParametersHolder) -> GetFuturesRealtimeChartDataUseCase {
    /**
     * The three lookups are passed positionally, so reordering the constructor parameters of
     * GetFuturesRealtimeChartDataUseCase means reordering these lines. An unresolved type makes
     * Koin throw before the constructor runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFuturesRealtimeChartDataUseCase =
            GetFuturesRealtimeChartDataUseCase(
                scope.get<GetFuturesCommodityRealtimeUseCase>(),
                scope.get<GetFuturesMinuteCandlestickChartRealtimeUseCase>(),
                scope.get<GetFuturesMinuteAveragePriceRealtimeUseCase>()
            )
}
