/*
 * Koin definition for the strategy-style index tick-chart use case. It resolves that index's tick
 * repository by qualifier and hands it to the constructor.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetStrategyStyleIndexCandlestickChartTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The object has no state, so one shared instance can be reused wherever this definition is
 * registered.
 */
internal object GetStrategyStyleIndexCandlestickChartTickUseCaseFactory : Function2<Scope, ParametersHolder, GetStrategyStyleIndexCandlestickChartTickUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetStrategyStyleIndexCandlestickChartTickUseCase {
        // Swapping this qualifier would silently feed the use case a different tick source of the
        // same type.
        return GetStrategyStyleIndexCandlestickChartTickUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CANDLESTICK_CHART_TICK_REPOSITORY)
        )
    }
}
