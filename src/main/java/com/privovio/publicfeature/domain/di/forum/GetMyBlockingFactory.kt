/*
 * Koin factory producing GetMyBlocking around the UserRepository found in the shared forum
 * repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetMyBlocking
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMyBlockingFactory : (Scope, ParametersHolder) -> GetMyBlocking {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): GetMyBlocking {
        // The injected scope and parameters are never read, so only the forum scope supplies the
        // dependency, whichever scope asked for GetMyBlocking.
        val forumScope = getOrCreateForumRepositoryScope()
        val articleRepository: UserRepository =
            forumScope.get()
        return GetMyBlocking(articleRepository)
    }
}
