/*
 * Builds the use case that records a topic as read, using the same two dependencies as the
 * matching use case that reads the flag.
 */
package com.privovio.publicfeature.domain.di.stockguru

import com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.UpdateIndexGuruHasReadTopicUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateIndexGuruHasReadTopicFactory :
    (Scope, ParametersHolder) -> UpdateIndexGuruHasReadTopicUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateIndexGuruHasReadTopicUseCase {
        // Both arguments are resolved from the declared parameter types; this use case and the
        // read-side one use whatever instance lifetime those repositories were registered with.
        return UpdateIndexGuruHasReadTopicUseCase(
            indexGuruHasReadTopicRepository = scope.get(),
            userRepository = scope.get()
        )
    }
}
