/*
 * Koin definition function that builds SearchStockUseCase with its one constructor dependency
 * resolved by type from the scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stock.SearchStockUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchStockUseCaseFactory : Function2<Scope, ParametersHolder, SearchStockUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SearchStockUseCase {
        return SearchStockUseCase(
            scope.get()
        )
    }
}
