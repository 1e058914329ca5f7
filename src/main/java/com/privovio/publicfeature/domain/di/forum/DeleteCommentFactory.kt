/*
 * Builds DeleteComment for Koin from one CommentRepository taken from the forum repository scope,
 * ignoring Koin's own scope and parameters.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.comments.DeleteComment
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteCommentFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, DeleteComment> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeleteComment {
        // Koin's get throws if CommentRepository is not defined in this scope, and a new
        // DeleteComment is built on each call.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        return DeleteComment(
            forumRepositoryScope.get<CommentRepository>()
        )
    }

}
