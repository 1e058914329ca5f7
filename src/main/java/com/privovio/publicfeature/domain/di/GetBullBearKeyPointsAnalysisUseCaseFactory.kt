/*
 * Koin factory for the bull/bear key-points use case; its one dependency, the AI stock information
 * repository, is looked up in the calling scope, and Koin throws if that type has no definition.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.GetBullBearKeyPointsAnalysisUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetBullBearKeyPointsAnalysisUseCaseFactory :
    Function2<Scope, ParametersHolder, GetBullBearKeyPointsAnalysisUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetBullBearKeyPointsAnalysisUseCase {
        return GetBullBearKeyPointsAnalysisUseCase(
            aiStockInformationRepository = scope.get()
        )
    }
}
