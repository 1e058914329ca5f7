/*
 * Koin definition function that builds GetIndexEstimateInformationUseCase by resolving its four
 * constructor dependencies from the given scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.indexestimate.GetIndexEstimateInformationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIndexEstimateInformationUseCaseFactory :
    Function2<Scope, ParametersHolder, GetIndexEstimateInformationUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetIndexEstimateInformationUseCase {
        // Each get infers its type from the constructor parameter it fills, so reordering or
        // retyping those parameters changes what is looked up; a missing definition makes Koin
        // throw here.
        return GetIndexEstimateInformationUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
