/*
 * Assembles the futures night realtime chart use case from three night-session realtime use cases
 * (commodity, minute candlestick and minute average price) taken from the requesting Koin scope.
 * Because the object is itself a (Scope, ParametersHolder) function, it fits where Koin expects a
 * definition lambda.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.commodity.futuresnight.GetFuturesNightCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesNightMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesNightMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetFuturesNightRealtimeChartDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetFuturesNightRealtimeChartDataUseCase].
 */
internal object GetFuturesNightRealtimeChartDataUseCaseFactory :
    (Scope, ParametersHolder) -> GetFuturesNightRealtimeChartDataUseCase {
    /**
     * Every call makes a fresh use case. Whether its three dependencies are shared or new depends
     * on how each type is registered in Koin, not on this factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFuturesNightRealtimeChartDataUseCase =
            GetFuturesNightRealtimeChartDataUseCase(
                scope.get<GetFuturesNightCommodityRealtimeUseCase>(),
                scope.get<GetFuturesNightMinuteCandlestickChartRealtimeUseCase>(),
                scope.get<GetFuturesNightMinuteAveragePriceRealtimeUseCase>()
            )
}
