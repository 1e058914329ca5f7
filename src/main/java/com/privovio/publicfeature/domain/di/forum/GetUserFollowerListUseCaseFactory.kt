/*
 * Builds a GetUserFollowerListUseCase on every call from the forum repository scope and ignores
 * the scope and parametersHolder given to invoke.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserFollowerListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [GetUserFollowerListUseCase] from the forum repository scope
 */
internal object GetUserFollowerListUseCaseFactory :
    (Scope, ParametersHolder) -> GetUserFollowerListUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserFollowerListUseCase {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // getFollowers is resolved by the constructor parameter's type. If the forum scope has no
        // definition for it, get() throws and no use case is returned.
        return GetUserFollowerListUseCase(
            getFollowers = forumRepositoryScope.get()
        )
    }
}
