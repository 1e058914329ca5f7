/*
 * Builds a GetUserFollowingListUseCase on every call from the forum repository scope and ignores
 * the scope and parametersHolder given to invoke.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserFollowingListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [GetUserFollowingListUseCase] from the forum repository scope
 */
internal object GetUserFollowingListUseCaseFactory :
    (Scope, ParametersHolder) -> GetUserFollowingListUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserFollowingListUseCase {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // getFollowings is resolved by the constructor parameter's type. A missing definition in
        // the forum scope makes get() throw before the use case is built.
        return GetUserFollowingListUseCase(
            getFollowings = forumRepositoryScope.get()
        )
    }
}
