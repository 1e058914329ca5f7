/*
 * Koin definition function that builds GetStockMonthKLineChartUseCase with one dependency taken
 * from the calling scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStockMonthKLineChartUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStockMonthKLineChartUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetStockMonthKLineChartUseCase {
        // The get infers its type from the constructor parameter; if no matching definition
        // exists, Koin throws when this factory runs.
        return GetStockMonthKLineChartUseCase(
            scope.get()
        )
    }
}
