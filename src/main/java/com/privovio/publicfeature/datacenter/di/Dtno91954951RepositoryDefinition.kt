/*
 * Builds a Dtno91954951Repository for Koin; the object acts as the definition function, resolving
 * dependencies from the calling scope when invoked.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.Dtno91954951Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.Dtno91954951RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno91954951RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno91954951Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno91954951Repository {
        // Unlike the three-argument definitions, both arguments here are resolved purely by
        // inferred type, with no qualifier. Koin throws if either definition is missing.
        return Dtno91954951RepositoryImpl(
            scope.get(),
            scope.get(),
        )
    }
}
