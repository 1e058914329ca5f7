/*
 * Koin factory that wraps the forum repository scope's UserRepository in a new GetFollowers each
 * time it is invoked.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetFollowers
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFollowersFactory : (Scope, ParametersHolder) -> GetFollowers {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): GetFollowers {
        // Both arguments are ignored, so parameters passed with the lookup have no effect on the
        // instance built.
        val forumScope = getOrCreateForumRepositoryScope()
        val articleRepository: UserRepository =
            forumScope.get()
        return GetFollowers(articleRepository)
    }
}
