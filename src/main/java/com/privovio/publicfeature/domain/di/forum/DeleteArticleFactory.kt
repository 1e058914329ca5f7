/*
 * Builds a DeleteArticle on every call from the forum repository scope and ignores the scope and
 * parametersHolder it receives.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.DeleteArticle
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [DeleteArticle] from the forum repository scope
 */
internal object DeleteArticleFactory :
    (Scope, ParametersHolder) -> DeleteArticle {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeleteArticle {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // Both arguments are resolved by the type of their constructor parameter, so a missing
        // definition makes get() throw when this factory runs.
        return DeleteArticle(
            articleRepository = forumRepositoryScope.get(),
            getArticle = forumRepositoryScope.get()
        )
    }
}
