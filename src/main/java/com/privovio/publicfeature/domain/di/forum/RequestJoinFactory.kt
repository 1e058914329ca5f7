/*
 * Koin factory creating RequestJoin around the SpaceRepository taken from the shared forum
 * repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.RequestJoin
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequestJoinFactory : (Scope, ParametersHolder) -> RequestJoin {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): RequestJoin {
        // The scope and parameters arguments are ignored, so the result never depends on where or
        // how it was requested.
        val forumScope = getOrCreateForumRepositoryScope()
        val repository: SpaceRepository =
            forumScope.get()
        return RequestJoin(repository)
    }
}
