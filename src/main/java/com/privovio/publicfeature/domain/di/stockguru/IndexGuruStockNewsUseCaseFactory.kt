/*
 * Creates the index stock-news use case for Koin. Its only dependency, the forum-article-list use
 * case, is resolved from the scope on each call, as in the industry and international news
 * factories.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.general.news.GetIndexGuruStockNewsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruStockNewsUseCaseFactory: Function2<Scope, ParametersHolder, GetIndexGuruStockNewsUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruStockNewsUseCase {
        return GetIndexGuruStockNewsUseCase(
            getForumArticleListUseCase = scope.get()
        )
    }
}
