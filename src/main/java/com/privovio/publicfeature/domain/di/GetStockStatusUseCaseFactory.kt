/*
 * Koin definition function that builds GetStockStatusUseCase, resolving all five of its
 * constructor dependencies from the calling scope by type.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStockStatusUseCaseFactory : Function2<Scope, ParametersHolder, GetStockStatusUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetStockStatusUseCase {
        // Five unqualified lookups, each typed by the constructor parameter it fills.
        return GetStockStatusUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
