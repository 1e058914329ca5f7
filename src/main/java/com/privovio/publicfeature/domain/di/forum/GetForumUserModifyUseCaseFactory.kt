/*
 * Builds a GetForumUserModifyUseCase on every call, wiring its repository from the forum
 * repository scope. The scope and parametersHolder arguments go unused.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [GetForumUserModifyUseCase] from the forum repository scope
 */
internal object GetForumUserModifyUseCaseFactory :
    (Scope, ParametersHolder) -> GetForumUserModifyUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetForumUserModifyUseCase {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // The repository is resolved by its parameter type.
        // UpdateForumUserModifyStateUseCaseFactory requests the same type from the same scope, so
        // both use cases are served by one definition.
        return GetForumUserModifyUseCase(
            forumUserModifyRepository = forumRepositoryScope.get()
        )
    }
}
