/*
 * Assembles the emerging-stock realtime chart use case from three smaller realtime use cases, all
 * looked up in the calling Koin scope: the commodity quote, the minute candlestick chart and the
 * minute average price. The object's function type matches Koin's scope-plus-parameters definition
 * shape, so it can be passed where Koin expects a definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetEmergingStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetEmergingStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetEmergingStockRealtimeChartDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetEmergingStockRealtimeChartDataUseCase].
 */
internal object GetEmergingStockRealtimeChartDataUseCaseFactory :
    (Scope, ParametersHolder) -> GetEmergingStockRealtimeChartDataUseCase {
    /**
     * Arguments are positional, so the lookups must follow the constructor's parameter order.
     * Kotlin evaluates them left to right, and a missing definition stops the build at that
     * lookup.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetEmergingStockRealtimeChartDataUseCase =
            GetEmergingStockRealtimeChartDataUseCase(
                scope.get<GetEmergingStockCommodityRealtimeUseCase>(),
                scope.get<GetEmergingStockMinuteCandlestickChartRealtimeUseCase>(),
                scope.get<GetEmergingStockMinuteAveragePriceRealtimeUseCase>()
            )
}
