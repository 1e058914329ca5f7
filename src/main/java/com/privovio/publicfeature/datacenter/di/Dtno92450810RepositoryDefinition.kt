/*
 * Builds a Dtno92450810Repository for Koin; the object is itself the definition function, so a
 * module can register it directly without writing a lambda.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810.Dtno92450810Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810.Dtno92450810RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno92450810RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno92450810Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno92450810Repository {
        // Arguments go in constructor order; the middle one requires the DATA_CENTER_GSON
        // qualifier, and Koin throws if any of the three lookups finds no definition.
        return Dtno92450810RepositoryImpl(
            scope.get(),
            scope.get(DATA_CENTER_GSON),
            scope.get(),
        )
    }
}
