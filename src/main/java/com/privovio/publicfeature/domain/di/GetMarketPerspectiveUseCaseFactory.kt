/*
 * Builds the market perspective use case for Koin, resolving the AI stock information repository
 * and one further repository from the scope; Koin throws if either type has no definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetMarketPerspectiveUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMarketPerspectiveUseCaseFactory :
    Function2<Scope, ParametersHolder, GetMarketPerspectiveUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMarketPerspectiveUseCase {
        return GetMarketPerspectiveUseCase(
            aiStockInformationRepository = scope.get(),
            dtno90177960Repository = scope.get()
        )
    }
}
