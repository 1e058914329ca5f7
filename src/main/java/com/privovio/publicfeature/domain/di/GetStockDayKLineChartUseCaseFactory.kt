/*
 * Koin definition function that builds GetStockDayKLineChartUseCase from three scope lookups, two
 * resolved by type alone and one through a named qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStockDayKLineChartUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStockDayKLineChartUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetStockDayKLineChartUseCase {
        // The first two arguments are matched by type only; the third must be registered under the
        // Tw STOCK_CALCULATION_REPOSITORY qualifier, or Koin throws when this runs.
        return GetStockDayKLineChartUseCase(
            scope.get(),
            scope.get(),
            scope.get(AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY)
        )
    }
}
