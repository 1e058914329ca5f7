/*
 * Creates the index international-news use case for Koin. Its only dependency, the
 * forum-article-list use case, is resolved from the scope on each call, following the
 * industry-news factory's pattern.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruInternationalNewsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruInternationalNewsUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruInternationalNewsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruInternationalNewsUseCase {
        return GetIndexGuruInternationalNewsUseCase(
            getForumArticleListUseCase = scope.get()
        )
    }
}
