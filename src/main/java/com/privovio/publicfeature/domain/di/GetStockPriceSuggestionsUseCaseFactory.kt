/*
 * Builds the stock price suggestions use case for Koin, getting its one repository from the scope
 * by type; Koin throws at this point if that repository type has no definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetStockPriceSuggestionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStockPriceSuggestionsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetStockPriceSuggestionsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStockPriceSuggestionsUseCase {
        return GetStockPriceSuggestionsUseCase(
            aiStockInformationRepository = scope.get()
        )
    }
}
