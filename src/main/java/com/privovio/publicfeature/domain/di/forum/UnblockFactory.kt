/*
 * Builds Unblock for Koin with the UserRepository resolved from the forum repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.Unblock
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnblockFactory : (Scope, ParametersHolder) -> Unblock {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): Unblock {
        // Koin's scope argument is not used, and the lookup below throws if the forum scope
        // declares no UserRepository.
        val forumScope = getOrCreateForumRepositoryScope()
        val articleRepository: UserRepository =
            forumScope.get()
        return Unblock(articleRepository)
    }
}
