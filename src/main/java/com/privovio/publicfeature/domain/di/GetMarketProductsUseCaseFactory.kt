/*
 * Creates the market products use case for Koin from a single market product repository resolved
 * in the calling scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.product.GetMarketProductsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMarketProductsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetMarketProductsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMarketProductsUseCase {
        return GetMarketProductsUseCase(marketProductRepository = scope.get())
    }
}
