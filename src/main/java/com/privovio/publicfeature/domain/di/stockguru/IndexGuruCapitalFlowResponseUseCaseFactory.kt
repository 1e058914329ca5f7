/*
 * Creates the index capital-flow response use case for Koin. Taking a scope and parameters fits
 * the shape of a Koin definition, so each dependency is resolved whenever a new instance is
 * requested.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.capitalflow.GetIndexGuruCapitalFlowResponseUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruCapitalFlowResponseUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruCapitalFlowResponseUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruCapitalFlowResponseUseCase {
        // Each scope.get() resolves by the named argument's declared type, so all three
        // dependencies need definitions reachable from this scope.
        return GetIndexGuruCapitalFlowResponseUseCase(
            getMarketProductsUseCase = scope.get(),
            getFocusIndustryMarkUseCase = scope.get(),
            stockPropertyUseCase = scope.get()
        )
    }
}
