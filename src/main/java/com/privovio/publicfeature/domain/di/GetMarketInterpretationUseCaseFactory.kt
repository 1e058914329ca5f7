/*
 * Builds the market interpretation use case for Koin from the AI stock information repository and
 * the AI guide repository, both looked up in the scope by parameter type; either missing makes
 * resolution throw.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetMarketInterpretationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMarketInterpretationUseCaseFactory :
    Function2<Scope, ParametersHolder, GetMarketInterpretationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMarketInterpretationUseCase {
        return GetMarketInterpretationUseCase(
            aiStockInformationRepository = scope.get(),
            aiGuideRepository = scope.get()
        )
    }
}
