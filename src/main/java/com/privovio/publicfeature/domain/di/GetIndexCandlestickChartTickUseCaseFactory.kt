/*
 * Builds a GetIndexCandlestickChartTickUseCase around the repository that the Koin scope returns
 * for the index candlestick-chart-tick qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetIndexCandlestickChartTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIndexCandlestickChartTickUseCaseFactory :
    Function2<Scope, ParametersHolder, GetIndexCandlestickChartTickUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetIndexCandlestickChartTickUseCase {
        // The requested type is inferred from the use case constructor, and Koin reports a missing
        // definition by throwing an exception here rather than passing null.
        return GetIndexCandlestickChartTickUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.INDEX_CANDLESTICK_CHART_TICK_REPOSITORY
            ),
        )
    }
}
