/*
 * Builds GetArticleComments for Koin from two repositories in the forum repository scope; the
 * arguments Koin supplies are not used.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.comments.GetArticleComments
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleCommentsFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, GetArticleComments> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetArticleComments {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // The positional order is user repository first, then comment repository. Koin's get
        // throws if either type is missing from the scope, and each call makes a new instance.
        return GetArticleComments(
            forumRepositoryScope.get<UserRepository>(),
            forumRepositoryScope.get<CommentRepository>()
        )
    }
}
