/*
 * Creates the index news-highlight use case for Koin. Its only input, the AI stock information
 * repository, is resolved from the scope on each call, as in the bull/bear factory.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsHighlightUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruNewsHighlightUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruNewsHighlightUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruNewsHighlightUseCase {
        return GetIndexGuruNewsHighlightUseCase(
            aiStockInformationRepository = scope.get()
        )
    }
}
