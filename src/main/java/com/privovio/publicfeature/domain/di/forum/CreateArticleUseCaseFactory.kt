/*
 * Builds a new CreateArticleUseCase on every call and takes all five constructor arguments from
 * the forum repository scope. The Koin scope and parametersHolder passed in are never read.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.article.CreateArticleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [CreateArticleUseCase] from the forum repository scope
 */
internal object CreateArticleUseCaseFactory :
    (Scope, ParametersHolder) -> CreateArticleUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CreateArticleUseCase {
        // The forum scope is fetched again on each call. Every get() below takes its type from the
        // matching constructor parameter, and Koin throws here if any of the five types has no
        // definition.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        return CreateArticleUseCase(
            createArticle = forumRepositoryScope.get(),
            createQuestion = forumRepositoryScope.get(),
            createSpaceBoardArticle = forumRepositoryScope.get(),
            uploadImageUseCase = forumRepositoryScope.get(),
            getForumCommodityUseCase = forumRepositoryScope.get()
        )
    }
}
