/*
 * Builds a CollectArticle use case for Koin from the ArticleRepository held in the shared forum
 * repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.collections.CollectArticle
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CollectArticleFactory : (Scope, ParametersHolder) -> CollectArticle {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): CollectArticle {
        // The scope and parameters Koin passes in go unused, so the dependency comes from the
        // forum repository scope and never from the caller's scope.
        val forumScope = getOrCreateForumRepositoryScope()
        val articleRepository: ArticleRepository =
            forumScope.get()
        return CollectArticle(articleRepository)
    }
}
