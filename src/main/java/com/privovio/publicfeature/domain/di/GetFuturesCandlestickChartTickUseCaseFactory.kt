/*
 * Koin definition that wires the futures tick-chart use case to the repository bound under the
 * futures tick qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetFuturesCandlestickChartTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFuturesCandlestickChartTickUseCaseFactory : Function2<Scope, ParametersHolder, GetFuturesCandlestickChartTickUseCase> {
    /**
     * The parameters holder is ignored, so any injection parameters passed at lookup have no
     * effect on the result.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFuturesCandlestickChartTickUseCase {
        // Each call constructs a fresh use case around whatever instance the scope resolves.
        return GetFuturesCandlestickChartTickUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_CANDLESTICK_CHART_TICK_REPOSITORY)
        )
    }
}
