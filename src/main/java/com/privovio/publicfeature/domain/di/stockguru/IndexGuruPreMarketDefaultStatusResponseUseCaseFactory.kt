/*
 * Creates the pre-market default status response use case for Koin by resolving two repositories
 * from the scope. Each one is looked up by the declared type of its constructor parameter.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status.GetIndexGuruPreMarketDefaultStatusResponseUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruPreMarketDefaultStatusResponseUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruPreMarketDefaultStatusResponseUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetIndexGuruPreMarketDefaultStatusResponseUseCase {
        // Both repositories must be registered in a scope that this one can reach. If either
        // lookup fails, Koin throws and no use case is built.
        return GetIndexGuruPreMarketDefaultStatusResponseUseCase(
            dtno91195257Repository = scope.get(),
            dtno91202587Repository = scope.get()
        )
    }
}
