/*
 * Builds an UpdateForumUserModifyStateUseCase on every call, taking its repository from the forum
 * repository scope. Neither argument of invoke is read.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [UpdateForumUserModifyStateUseCase] from the forum repository scope
 */
internal object UpdateForumUserModifyStateUseCaseFactory :
    (Scope, ParametersHolder) -> UpdateForumUserModifyStateUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UpdateForumUserModifyStateUseCase {
        // The scope is fetched on each call rather than cached in this object. The repository type
        // resolved below must match the one GetForumUserModifyUseCaseFactory uses, because both
        // are looked up in this scope.
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        return UpdateForumUserModifyStateUseCase(
            forumUserModifyRepository = forumRepositoryScope.get()
        )
    }
}
