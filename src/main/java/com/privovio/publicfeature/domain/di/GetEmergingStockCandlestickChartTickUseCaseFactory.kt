/*
 * Builds a GetEmergingStockCandlestickChartTickUseCase from a Koin scope, giving it one repository
 * resolved under a fixed qualifier, and returns a new instance on each call.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetEmergingStockCandlestickChartTickUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2 of Scope and ParametersHolder has the shape of a Koin definition, so the object
 * can be used where a definition lambda is expected.
 */
internal object GetEmergingStockCandlestickChartTickUseCaseFactory :
    Function2<Scope, ParametersHolder, GetEmergingStockCandlestickChartTickUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetEmergingStockCandlestickChartTickUseCase {
        return GetEmergingStockCandlestickChartTickUseCase(
            scope.get(
                qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY
            ),
        )
    }
}
