/*
 * Builds an UpdateForumIsShowNewFeatureGuideUseCase around the ForumNewFeatureRepository from the
 * forum repository scope. It resolves the repository the same way as the Get counterpart, so both
 * use cases draw it from one scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.datacenter.repository.forum.newfeature.ForumNewFeatureRepository
import com.privovio.publicfeature.domain.usecase.forum.newfeature.UpdateForumIsShowNewFeatureGuideUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateForumIsShowNewFeatureGuideUseCaseFactory : (Scope, ParametersHolder) -> UpdateForumIsShowNewFeatureGuideUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateForumIsShowNewFeatureGuideUseCase {
        // The scope Koin passes in is never used. Every call goes through
        // getOrCreateForumRepositoryScope to reach the repository.
        return getOrCreateForumRepositoryScope().run {
            val forumNewFeatureRepository: ForumNewFeatureRepository = get()
            UpdateForumIsShowNewFeatureGuideUseCase(forumNewFeatureRepository)
        }
    }
}
