/*
 * Builds a ReportArticle for Koin with one dependency resolved from the forum repository scope.
 * The passed scope and parameters go unused.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.reports.ReportArticle
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportArticleFactory : (Scope, ParametersHolder) -> ReportArticle {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReportArticle {
        // Koin throws at this point if the forum repository scope has no definition for the
        // required type.
        return getOrCreateForumRepositoryScope().run {
            ReportArticle(
                get()
            )
        }
    }
}
