/*
 * Creates a GetSporadicStockCandlestickChartTickUseCase from a Koin scope and injects the
 * repository bound to the sporadic-stock candlestick-chart-tick qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetSporadicStockCandlestickChartTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSporadicStockCandlestickChartTickUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSporadicStockCandlestickChartTickUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSporadicStockCandlestickChartTickUseCase {
        // Koin matches on both the inferred repository type and this qualifier, so a definition
        // under another qualifier is not picked up and resolution fails instead.
        return GetSporadicStockCandlestickChartTickUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY
            ),
        )
    }
}
