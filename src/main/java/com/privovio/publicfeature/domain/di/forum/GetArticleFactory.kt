/*
 * Builds a GetArticle for Koin, taking all six constructor arguments from the forum repository
 * scope. The passed scope and parameters are not used.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.articles.GetArticle
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleFactory : (Scope, ParametersHolder) -> GetArticle {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetArticle {
        return getOrCreateForumRepositoryScope().run {
            // Each get() takes its type from the matching constructor parameter, so changing
            // GetArticle's parameters changes what is looked up here.
            GetArticle(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
