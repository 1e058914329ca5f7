/*
 * Builds an InterestedQuestionUseCase on every call. Both dependencies come from the forum
 * repository scope, and the Koin scope and parametersHolder arguments are not used.
 */
package com.privovio.publicfeature.domain.di.forum

import com.privovio.publicfeature.datacenter.di.forum.getOrCreateForumRepositoryScope
import com.privovio.publicfeature.domain.usecase.forum.article.InterestedQuestionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates [InterestedQuestionUseCase] from the forum repository scope
 */
internal object InterestedQuestionUseCaseFactory :
    (Scope, ParametersHolder) -> InterestedQuestionUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InterestedQuestionUseCase {
        val forumRepositoryScope = getOrCreateForumRepositoryScope()
        // Each argument is resolved from the forum scope by its parameter type, so userRepository
        // and interestedToQuestion each need their own definition there, or get() throws.
        return InterestedQuestionUseCase(
            interestedToQuestion = forumRepositoryScope.get(),
            userRepository = forumRepositoryScope.get()
        )
    }
}
