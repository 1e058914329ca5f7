/*
 * Supplies Koin with a RemoveCollectedArticle backed by the ArticleRepository from the forum
 * repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.collections.RemoveCollectedArticle
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoveCollectedArticleFactory : (Scope, ParametersHolder) -> RemoveCollectedArticle {
    /**
     * Neither argument is read, so dependency lookup goes through the forum scope alone.
     */
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): RemoveCollectedArticle {
        val forumScope = getOrCreateForumRepositoryScope()

        // If the forum scope has no ArticleRepository definition, resolution throws here, before
        // any RemoveCollectedArticle is created.
        val articleRepository: ArticleRepository =
            forumScope.get()
        return RemoveCollectedArticle(articleRepository)
    }
}
