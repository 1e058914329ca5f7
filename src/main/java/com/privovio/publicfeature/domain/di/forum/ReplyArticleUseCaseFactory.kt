/*
 * Builds a ReplyArticleUseCase on every call from the forum repository scope and ignores the scope
 * and parametersHolder it receives.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.article.ReplyArticleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [ReplyArticleUseCase] from the forum repository scope
 */
internal object ReplyArticleUseCaseFactory :
    (Scope, ParametersHolder) -> ReplyArticleUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReplyArticleUseCase {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // uploadImageUseCase is requested by the same type and from the same scope as in
        // CreateArticleUseCaseFactory, so both use cases follow that one definition.
        return ReplyArticleUseCase(
            reply = forumRepositoryScope.get(),
            uploadImageUseCase = forumRepositoryScope.get()
        )
    }
}
