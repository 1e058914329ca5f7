/*
 * Creates the index news bull/bear use case for Koin, resolving its AI stock information
 * repository from the scope. The summary and highlight factories take the same repository.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsBullBearUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruNewsBullBearUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruNewsBullBearUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruNewsBullBearUseCase {
        return GetIndexGuruNewsBullBearUseCase(
            aiStockInformationRepository = scope.get()
        )
    }
}
