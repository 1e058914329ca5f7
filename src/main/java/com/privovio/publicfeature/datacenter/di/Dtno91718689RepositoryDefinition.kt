/*
 * Builds a Dtno91718689Repository for Koin; the object is itself a (Scope, ParametersHolder)
 * function, so a module can pass it wherever a definition lambda is expected.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.Dtno91718689Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718689.Dtno91718689RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno91718689RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno91718689Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno91718689Repository {
        // Each get() call infers its type from the constructor parameter, and any missing
        // definition makes Koin throw. The second argument needs the DATA_CENTER_GSON qualifier.
        return Dtno91718689RepositoryImpl(
            scope.get(),
            scope.get(DATA_CENTER_GSON),
            scope.get(),
        )
    }
}
