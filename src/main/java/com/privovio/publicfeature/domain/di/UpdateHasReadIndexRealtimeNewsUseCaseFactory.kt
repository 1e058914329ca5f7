/*
 * Koin definition function that builds UpdateHasReadIndexRealtimeNewsUseCase from one dependency
 * resolved out of the calling scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.index.news.UpdateHasReadIndexRealtimeNewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateHasReadIndexRealtimeNewsUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateHasReadIndexRealtimeNewsUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateHasReadIndexRealtimeNewsUseCase {
        // The lookup is unqualified, so it picks the definition bound to the parameter's type with
        // no name.
        return UpdateHasReadIndexRealtimeNewsUseCase(
            scope.get()
        )
    }
}
