/*
 * Builds a Dtno92465999Repository for Koin; the object is the definition function itself, and its
 * invoke resolves all dependencies from the given scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999.Dtno92465999Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999.Dtno92465999RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno92465999RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno92465999Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno92465999Repository {
        // The middle argument needs a definition registered under DATA_CENTER_GSON. The first and
        // third are resolved by inferred type, and any missing definition makes Koin throw.
        return Dtno92465999RepositoryImpl(
            scope.get(),
            scope.get(DATA_CENTER_GSON),
            scope.get(),
        )
    }
}
