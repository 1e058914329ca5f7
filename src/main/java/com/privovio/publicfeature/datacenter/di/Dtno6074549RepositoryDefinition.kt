/*
 * Builds a Dtno6074549Repository for Koin; because the object is itself the definition function, a
 * module can register it directly instead of writing a lambda.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.Dtno6074549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.Dtno6074549RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno6074549RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno6074549Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno6074549Repository {
        // Arguments go in constructor order; the middle one is resolved by the DATA_CENTER_GSON
        // qualifier, the others by their inferred types.
        return Dtno6074549RepositoryImpl(
            scope.get(),
            scope.get(DATA_CENTER_GSON),
            scope.get(),
        )
    }
}
