/*
 * Supplies a Dtno87549508Repository to Koin. The object is the definition function itself, and it
 * builds the implementation from dependencies in the given scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.Dtno87549508Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno87549508.Dtno87549508RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno87549508RepositoryDefinition : (Scope, ParametersHolder) -> Dtno87549508Repository{
    /**
     * Each unqualified get() resolves by the type of its constructor parameter. Only the middle
     * argument is looked up under DATA_CENTER_GSON.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno87549508Repository =
        Dtno87549508RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )

}
