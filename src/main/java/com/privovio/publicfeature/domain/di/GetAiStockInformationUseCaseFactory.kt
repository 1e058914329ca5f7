/*
 * Assembles the aggregate stock-information use case from seven other use cases, each fetched from
 * the Koin scope by the type of its constructor parameter.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetAiStockInformationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 over Scope and ParametersHolder gives the object the same shape as a Koin
 * definition lambda.
 */
internal object GetAiStockInformationUseCaseFactory :
    Function2<Scope, ParametersHolder, GetAiStockInformationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAiStockInformationUseCase {
        // If any of the seven has no definition in the scope, Koin throws and no instance is
        // built.
        return GetAiStockInformationUseCase(
            getMarketInterpretationUseCase = scope.get(),
            getBullBearKeyPointsAnalysisUseCase = scope.get(),
            getOperationSuggestionsUseCase = scope.get(),
            getMarketPerspectiveUseCase = scope.get(),
            getStockPriceSuggestionsUseCase = scope.get(),
            getCompanyIndustryIntroductionUseCase = scope.get(),
            getRelatedStocksUseCase = scope.get()
        )
    }
}
