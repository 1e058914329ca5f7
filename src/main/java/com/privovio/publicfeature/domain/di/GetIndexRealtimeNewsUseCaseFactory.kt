/*
 * Koin definition function that builds GetIndexRealtimeNewsUseCase from one dependency resolved
 * out of the calling scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.domain.usecase.index.news.GetIndexRealtimeNewsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIndexRealtimeNewsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetIndexRealtimeNewsUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetIndexRealtimeNewsUseCase {
        // The lone get takes its requested type from the constructor parameter it fills.
        return GetIndexRealtimeNewsUseCase(
            scope.get()
        )
    }
}
