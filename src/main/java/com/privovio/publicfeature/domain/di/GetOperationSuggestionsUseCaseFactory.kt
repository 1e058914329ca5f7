/*
 * Builds the operation suggestions use case for Koin, getting its one repository from the scope by
 * type; Koin throws at this point if that repository type has no definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetOperationSuggestionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOperationSuggestionsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOperationSuggestionsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOperationSuggestionsUseCase {
        return GetOperationSuggestionsUseCase(
            aiStockInformationRepository = scope.get()
        )
    }
}
