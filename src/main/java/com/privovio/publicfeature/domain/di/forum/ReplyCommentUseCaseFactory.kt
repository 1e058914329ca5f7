/*
 * Builds a ReplyCommentUseCase for Koin from two dependencies held in the forum repository scope.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.comment.ReplyCommentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReplyCommentUseCaseFactory : (Scope, ParametersHolder) -> ReplyCommentUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReplyCommentUseCase {
        return getOrCreateForumRepositoryScope().run {
            // Both get() calls are typed by the constructor's parameters in order. If the two
            // parameters shared a type, both calls would resolve the same definition.
            ReplyCommentUseCase(
                get(), get()
            )
        }
    }
}
