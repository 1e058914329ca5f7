/*
 * Lets Koin build RefreshAppAuthorizationUseCase around the AppAuthorizationRepository in the
 * resolving scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.domain.usecase.appauthorization.RefreshAppAuthorizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshAppAuthorizationUseCaseDefinition :
    BeanDefinition<RefreshAppAuthorizationUseCase> {

    /**
     * Nothing is resolved until Koin invokes this lambda. The repository may be registered later
     * in module loading, as long as it exists before the use case is requested.
     */
    override val definition: (Scope, ParametersHolder) -> RefreshAppAuthorizationUseCase = { scope, _ ->
        RefreshAppAuthorizationUseCase(
            appAuthorizationRepository = scope.get<AppAuthorizationRepository>()
        )
    }
}
