/*
 * Creates GetFollowings for Koin by resolving UserRepository from the forum repository scope
 * rather than from the requesting scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetFollowings
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFollowingsFactory : (Scope, ParametersHolder) -> GetFollowings {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): GetFollowings {
        val forumScope = getOrCreateForumRepositoryScope()
        // Koin raises an exception here when that scope has no UserRepository definition, so one
        // must be declared there before this runs.
        val articleRepository: UserRepository =
            forumScope.get()
        return GetFollowings(articleRepository)
    }
}
