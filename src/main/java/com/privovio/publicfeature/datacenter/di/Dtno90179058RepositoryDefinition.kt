/*
 * Produces a Dtno90179058Repository for Koin by resolving its three constructor arguments from the
 * scope at call time.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058.Dtno90179058Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90179058.Dtno90179058RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90179058RepositoryDefinition : (Scope, ParametersHolder) -> Dtno90179058Repository{
    /**
     * The get() calls take their types from the constructor's parameters. The second is resolved
     * under the DATA_CENTER_GSON qualifier rather than by type alone.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno90179058Repository =
        Dtno90179058RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )

}
