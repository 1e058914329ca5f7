/*
 * Creates the index industry-news use case for Koin, pulling its single forum-article-list
 * dependency from the scope. The same dependency also feeds the international and stock news
 * factories.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruIndustryNewsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruIndustryNewsUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruIndustryNewsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruIndustryNewsUseCase {
        return GetIndexGuruIndustryNewsUseCase(
            getForumArticleListUseCase = scope.get()
        )
    }
}
