package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.user.GetUserChannelInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [GetUserChannelInfoUseCase] from the forum repository scope
 */
internal object GetUserChannelInfoUseCaseFactory :
    (Scope, ParametersHolder) -> GetUserChannelInfoUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserChannelInfoUseCase {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // Both dependencies are resolved by type from the forum repository scope; each get()
        // infers its type from the matching constructor parameter.
        return GetUserChannelInfoUseCase(
            getUsers = forumRepositoryScope.get(),
            getUserCounters = forumRepositoryScope.get()
        )
    }
}
