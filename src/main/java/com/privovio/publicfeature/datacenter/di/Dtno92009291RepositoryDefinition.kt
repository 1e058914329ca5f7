/*
 * Builds a Dtno92009291Repository for Koin; the object is itself a definition function taking a
 * Scope and parameters, so modules can reference it directly.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.Dtno92009291Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.Dtno92009291RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno92009291RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno92009291Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno92009291Repository {
        // There are only two constructor arguments, and neither uses a qualifier. Each get()
        // infers its type from the matching constructor parameter.
        return Dtno92009291RepositoryImpl(
            scope.get(),
            scope.get(),
        )
    }
}
