/*
 * Assembles GetSpaceMemberRole for Koin from two forum-scope dependencies, the SpaceRepository and
 * a GetSpace use case.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.spaces.GetSpaceMemberRole
import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSpaceMemberRoleFactory : (Scope, ParametersHolder) -> GetSpaceMemberRole {
    override fun invoke(factory: Scope, parametersHolder: ParametersHolder): GetSpaceMemberRole {
        val forumScope = getOrCreateForumRepositoryScope()
        val repository: SpaceRepository =
            forumScope.get()
        // GetSpace is resolved from the forum repository scope, not the scope passed in, so it
        // must be declared there as well, alongside the repository.
        val getSpace: GetSpace = forumScope.get()
        return GetSpaceMemberRole(repository, getSpace)
    }
}
