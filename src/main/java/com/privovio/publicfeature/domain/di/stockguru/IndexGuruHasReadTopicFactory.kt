/*
 * Builds the use case that reads whether a topic has been read, combining a read-topic repository
 * with the user repository.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.GetIndexGuruHasReadTopicUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexGuruHasReadTopicFactory :
    (Scope, ParametersHolder) -> GetIndexGuruHasReadTopicUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetIndexGuruHasReadTopicUseCase {
        // Both arguments have no type arguments, so Koin resolves them from the constructor's
        // declared parameter types.
        return GetIndexGuruHasReadTopicUseCase(
            indexGuruHasReadTopicRepository = scope.get(),
            userRepository = scope.get()
        )
    }
}
