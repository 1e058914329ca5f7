/*
 * Koin definition function that builds GetStockWeekKLineChartUseCase with one dependency resolved
 * by type from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStockWeekKLineChartUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStockWeekKLineChartUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetStockWeekKLineChartUseCase {
        // The argument's type comes from the constructor parameter, not from this call.
        return GetStockWeekKLineChartUseCase(
            scope.get()
        )
    }
}
