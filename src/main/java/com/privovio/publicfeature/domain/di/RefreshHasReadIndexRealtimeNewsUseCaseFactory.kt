/*
 * Koin definition function that builds RefreshHasReadIndexRealtimeNewsUseCase from a single
 * dependency resolved out of the calling scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.index.news.RefreshHasReadIndexRealtimeNewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshHasReadIndexRealtimeNewsUseCaseFactory :
    Function2<Scope, ParametersHolder, RefreshHasReadIndexRealtimeNewsUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RefreshHasReadIndexRealtimeNewsUseCase {
        // The get takes its type from the constructor parameter, so changing that parameter
        // changes what is resolved.
        return RefreshHasReadIndexRealtimeNewsUseCase(
            scope.get()
        )
    }
}
