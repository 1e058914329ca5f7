/*
 * Resolves the night-session futures tick repository from the scope and wraps it in its use case,
 * for registration as a Koin definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetFuturesNightCandlestickChartTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 directly lets this stateless object serve as the definition lambda for
 * any number of registrations.
 */
internal object GetFuturesNightCandlestickChartTickUseCaseFactory : Function2<Scope, ParametersHolder, GetFuturesNightCandlestickChartTickUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFuturesNightCandlestickChartTickUseCase {
        // This uses the night qualifier, not the day futures one, so the two use cases get
        // separately bound repositories.
        return GetFuturesNightCandlestickChartTickUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CANDLESTICK_CHART_TICK_REPOSITORY)
        )
    }
}
