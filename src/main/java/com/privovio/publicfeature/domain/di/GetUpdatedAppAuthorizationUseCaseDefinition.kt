/*
 * Lets Koin create GetUpdatedAppAuthorizationUseCase from the AppAuthorizationRepository in scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.domain.usecase.appauthorization.GetUpdatedAppAuthorizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetUpdatedAppAuthorizationUseCaseDefinition :
    BeanDefinition<GetUpdatedAppAuthorizationUseCase> {

    /**
     * This uses the same unqualified AppAuthorizationRepository binding as the get and refresh
     * authorization definitions. All three use cases therefore work on whatever that binding
     * yields.
     */
    override val definition: (Scope, ParametersHolder) -> GetUpdatedAppAuthorizationUseCase = { scope, _ ->
        GetUpdatedAppAuthorizationUseCase(
            appAuthorizationRepository = scope.get<AppAuthorizationRepository>()
        )
    }
}
