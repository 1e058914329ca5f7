/*
 * Creates the index news-summary use case for Koin, resolving the AI stock information repository
 * from the scope each time an instance is built. The resulting use case feeds the combined news
 * use case.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsSummaryUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruNewsSummaryUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruNewsSummaryUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruNewsSummaryUseCase {
        return GetIndexGuruNewsSummaryUseCase(
            aiStockInformationRepository = scope.get()
        )
    }
}
