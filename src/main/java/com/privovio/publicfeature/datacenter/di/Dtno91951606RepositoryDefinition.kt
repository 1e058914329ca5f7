/*
 * Builds a Dtno91951606Repository for Koin; the object is the definition function itself, and its
 * invoke resolves every dependency from the scope it is given.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.Dtno91951606Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91951606.Dtno91951606RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno91951606RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno91951606Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno91951606Repository {
        // The first and third arguments are found by inferred type. The second is found by the
        // DATA_CENTER_GSON qualifier, so a definition must exist under that qualifier.
        return Dtno91951606RepositoryImpl(
            scope.get(),
            scope.get(DATA_CENTER_GSON),
            scope.get(),
        )
    }
}
