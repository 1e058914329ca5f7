/*
 * Builds the stock realtime chart use case, the widest of these chart factories. Besides the stock
 * commodity, minute candlestick and minute average price realtime use cases, it also receives a
 * Dtno97638961Repository and a GetMinuteKHistoryDataUseCase. Every dependency is pulled from the
 * calling Koin scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.Dtno97638961Repository
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutek.GetMinuteKHistoryDataUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.GetStockRealtimeChartDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetStockRealtimeChartDataUseCase].
 *
 * Provides dependency injection mechanics for Koin to inject all required use cases and repositories
 * into [GetStockRealtimeChartDataUseCase].
 */
internal object GetStockRealtimeChartDataUseCaseFactory :
    (Scope, ParametersHolder) -> GetStockRealtimeChartDataUseCase {
    /**
     * The repository and the history use case come first, ahead of the three realtime use cases,
     * matching the constructor's positional order. Because all five types differ, a mismatch with
     * that order shows up as a compile error rather than a silent mix-up.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetStockRealtimeChartDataUseCase = GetStockRealtimeChartDataUseCase(
        scope.get<Dtno97638961Repository>(),
        scope.get<GetMinuteKHistoryDataUseCase>(),
        scope.get<GetStockCommodityRealtimeUseCase>(),
        scope.get<GetStockMinuteCandlestickChartRealtimeUseCase>(),
        scope.get<GetStockMinuteAveragePriceRealtimeUseCase>()
    )
}
