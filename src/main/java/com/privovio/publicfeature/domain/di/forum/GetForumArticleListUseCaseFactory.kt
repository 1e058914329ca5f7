/*
 * Builds a GetForumArticleListUseCase on every call and ignores both arguments. All five
 * dependencies come from the forum repository scope, not from the Koin scope passed in.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [GetForumArticleListUseCase] from the forum repository scope
 */
internal object GetForumArticleListUseCaseFactory :
    (Scope, ParametersHolder) -> GetForumArticleListUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetForumArticleListUseCase {
        // The scope is looked up again on every invocation, so each new use case resolves against
        // whatever getOrCreateForumRepositoryScope returns at that moment. Each get() infers its
        // type from the constructor parameter it fills.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        return GetForumArticleListUseCase(
            getArticlesByChannel = forumRepositoryScope.get(),
            getRecommendations = forumRepositoryScope.get(),
            recommendationsAlgorithmRepository = forumRepositoryScope.get(),
            getFollowingUserIds = forumRepositoryScope.get(),
            getForumCommodityUseCase = forumRepositoryScope.get()
        )
    }
}
