/*
 * Builds the combined index news use case from six narrower news use cases, resolving each from
 * the Koin scope. Because of that, the factories for those six types must be registered where this
 * scope can see them.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruNewsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruNewsUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruNewsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruNewsUseCase {
        // The six dependencies are resolved one after another. A missing definition for any of
        // them makes Koin throw here, before the use case exists.
        return GetIndexGuruNewsUseCase(
            getIndexGuruNewsSummaryUseCase = scope.get(),
            getIndexGuruNewsHighlightUseCase = scope.get(),
            getIndexGuruNewsBullBearUseCase = scope.get(),
            getIndexGuruIndustryNewsUseCase = scope.get(),
            getIndexGuruStockNewsUseCase = scope.get(),
            getIndexGuruInternationalNewsUseCase = scope.get()
        )
    }
}
