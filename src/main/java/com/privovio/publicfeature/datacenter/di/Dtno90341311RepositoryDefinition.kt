/*
 * Koin definition function that creates a Dtno90341311Repository from three dependencies resolved
 * in the given scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.Dtno90341311Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.Dtno90341311RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90341311RepositoryDefinition : (Scope, ParametersHolder) -> Dtno90341311Repository{
    /**
     * The qualified lookup sits in the middle position. The unqualified lookups before and after
     * it infer their types from the constructor parameters.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno90341311Repository =
        Dtno90341311RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )

}
