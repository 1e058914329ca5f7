/*
 * Koin factory that creates Unfollow from the forum repository scope's UserRepository.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.Unfollow
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnfollowFactory : (Scope, ParametersHolder) -> Unfollow {
    /**
     * Each invocation builds a new Unfollow, and the passed scope and parameters play no part in
     * its construction.
     */
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): Unfollow {
        val forumScope = getOrCreateForumRepositoryScope()
        val articleRepository: UserRepository =
            forumScope.get()
        return Unfollow(articleRepository)
    }
}
