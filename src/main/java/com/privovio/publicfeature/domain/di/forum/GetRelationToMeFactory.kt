/*
 * Builds GetRelationToMe for Koin, passing it the UserRepository resolved from the forum
 * repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetRelationToMe
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRelationToMeFactory : (Scope, ParametersHolder) -> GetRelationToMe {
    /**
     * Caller-supplied parameters are ignored, so values given at injection cannot change which
     * repository is used.
     */
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): GetRelationToMe {
        val forumScope = getOrCreateForumRepositoryScope()
        val articleRepository: UserRepository =
            forumScope.get()
        return GetRelationToMe(articleRepository)
    }
}
