/*
 * Wires GetRedirectUrlWithAuthorizationUseCase for Koin with three dependencies from the scope:
 * the redirect authorization repository, a PKCEModel and the user repository.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.repository.redirectauthorization.RedirectAuthorizationRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.model.redirect.pkce.PKCEModel
import com.privovio.publicfeature.domain.usecase.redirect.GetRedirectUrlWithAuthorizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRedirectUrlWithAuthorizationUseCaseDefinition :
    BeanDefinition<GetRedirectUrlWithAuthorizationUseCase> {

    /**
     * PKCEModel is fetched from the container, not built here, so its lifetime and any state it
     * carries depend on how it is registered in Koin. The three get calls run from top to bottom,
     * and the first missing registration stops creation.
     */
    override val definition:
            (Scope, ParametersHolder) -> GetRedirectUrlWithAuthorizationUseCase = { scope, _ ->
        GetRedirectUrlWithAuthorizationUseCase(
            redirectAuthorizationRepository = scope.get<RedirectAuthorizationRepository>(),
            pkceModel = scope.get<PKCEModel>(),
            userRepository = scope.get<UserRepository>()
        )
    }
}
