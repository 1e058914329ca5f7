/*
 * Supplies ReactToComment to Koin, built from the ReactionRepository in the forum repository
 * scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.reactions.ReactToComment
import com.privovio.forum.core.repositories.reactions.ReactionRepository
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReactToCommentFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, ReactToComment> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReactToComment {
        // Neither p1 nor p2 is read. A new ReactToComment is built on each call, and Koin's get
        // throws if ReactionRepository has no definition in this scope.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        return ReactToComment(
            forumRepositoryScope.get<ReactionRepository>()
        )
    }
}
