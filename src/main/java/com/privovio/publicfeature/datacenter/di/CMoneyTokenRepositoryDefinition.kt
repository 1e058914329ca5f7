/*
 * Assembles the token repository from the scope. It resolves the global backend manager and then
 * the identity provider web service, and passes both by name into the implementation. Callers only
 * see the interface type.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepository
import com.privovio.publicfeature.datacenter.repository.cmoneytoken.CMoneyTokenRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CMoneyTokenRepositoryDefinition : (Scope, ParametersHolder) -> CMoneyTokenRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CMoneyTokenRepository {
        val globalBackend2Manager = scope.get<GlobalBackend2Manager>()
        val identityProviderWeb = scope.get<IdentityProviderWeb>()

        // The named arguments tie each resolved dependency to its matching constructor parameter,
        // so reordering the parameters cannot swap them.
        return CMoneyTokenRepositoryImpl(
            backend2Manager = globalBackend2Manager,
            identityProviderWeb = identityProviderWeb
        )
    }
}
