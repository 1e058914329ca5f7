/*
 * Koin definition function that builds GetStrategyStyleIndexKLineChartUseCase from two scope
 * lookups, the second bound to a named repository qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStrategyStyleIndexKLineChartUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStrategyStyleIndexKLineChartUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetStrategyStyleIndexKLineChartUseCase {
        // The first argument is matched by type alone; the second must be registered under the Tw
        // STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY qualifier, or Koin throws here.
        return GetStrategyStyleIndexKLineChartUseCase(
            scope.get(),
            scope.get(AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY)
        )
    }
}
