/*
 * Builds ReportComment for Koin from one ReportRepository taken from the forum repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.reports.ReportComment
import com.privovio.forum.core.repositories.reports.ReportRepository
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportCommentFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, ReportComment> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReportComment {
        // The scope and parameters Koin passes in are ignored. Each call makes a new
        // ReportComment, and a missing ReportRepository makes get throw.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        return ReportComment(
            forumRepositoryScope.get<ReportRepository>()
        )
    }
}
