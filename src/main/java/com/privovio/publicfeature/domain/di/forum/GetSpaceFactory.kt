/*
 * Koin factory that hands the forum scope's SpaceRepository to a fresh GetSpace on each call.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSpaceFactory : (Scope, ParametersHolder) -> GetSpace {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): GetSpace {
        // The requesting scope is bypassed, and a missing SpaceRepository declaration in the forum
        // scope makes get() throw.
        val forumScope = getOrCreateForumRepositoryScope()
        val repository: SpaceRepository =
            forumScope.get()
        return GetSpace(repository)
    }
}
