/*
 * Creates a GetUserInformationUseCase for Koin from the UserRepository available in the requesting
 * scope.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetUserInformationUseCase].
 */
internal object GetUserInformationUseCaseFactory :
    (Scope, ParametersHolder) -> GetUserInformationUseCase {
    /**
     * Each call returns a new use case; Koin throws if no UserRepository is defined.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserInformationUseCase =
        GetUserInformationUseCase(
            scope.get<UserRepository>()
        )
}
