/*
 * Gives Koin a factory for Follow, whose only dependency is the UserRepository from the forum
 * repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.Follow
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FollowFactory :
    Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, Follow> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Follow {
        // The scope and parameters Koin passes in are not read; a missing UserRepository makes get
        // throw here.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        return Follow(
            forumRepositoryScope.get<UserRepository>()
        )
    }
}
