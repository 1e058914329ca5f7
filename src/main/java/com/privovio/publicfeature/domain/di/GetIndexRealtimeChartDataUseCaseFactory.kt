/*
 * Produces the index realtime chart use case from index-specific realtime use cases for the
 * commodity quote, the minute candlestick chart and the minute average price. The average price
 * use case comes from the indexminuteaverageprice package, not the commodityminuteaverageprice
 * package that the other chart factories draw on.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetIndexMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetIndexRealtimeChartDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetIndexRealtimeChartDataUseCase].
 *
 * Provides dependency injection mechanics for Koin to inject all required use cases
 * into [GetIndexRealtimeChartDataUseCase].
 */
internal object GetIndexRealtimeChartDataUseCaseFactory :
    (Scope, ParametersHolder) -> GetIndexRealtimeChartDataUseCase {
    /**
     * Each invocation yields a new use case; a missing Koin definition for any of the three types
     * surfaces as an exception here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexRealtimeChartDataUseCase =
            GetIndexRealtimeChartDataUseCase(
                scope.get<GetIndexCommodityRealtimeUseCase>(),
                scope.get<GetIndexMinuteCandlestickChartRealtimeUseCase>(),
                scope.get<GetIndexMinuteAveragePriceRealtimeUseCase>()
            )
}
