/*
 * Gives Koin a lambda that creates GetAppAuthorizationUseCase from the AppAuthorizationRepository
 * in the current scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAppAuthorizationUseCaseDefinition :
    BeanDefinition<GetAppAuthorizationUseCase> {

    /**
     * The repository is looked up only when this lambda is invoked. It must be registered before
     * the use case is first requested, not before this object loads.
     */
    override val definition: (Scope, ParametersHolder) -> GetAppAuthorizationUseCase = { scope, _ ->
         GetAppAuthorizationUseCase(
             appAuthorizationRepository = scope.get<AppAuthorizationRepository>()
        )
    }
}
