/*
 * Builds GetUpdatedUserInformationUseCase for Koin from the UserRepository in scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.user.GetUpdatedUserInformationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetUpdatedUserInformationUseCaseDefinition :
    BeanDefinition<GetUpdatedUserInformationUseCase> {

    /**
     * The redirect URL definition also requests UserRepository, so both use cases resolve it
     * through the same unqualified Koin binding.
     */
    override val definition: (Scope, ParametersHolder) -> GetUpdatedUserInformationUseCase = { scope, _ ->
        GetUpdatedUserInformationUseCase(
            userRepository = scope.get<UserRepository>()
        )
    }
}
