/*
 * Koin definition for Dtno88524546Repository. Each call builds a new implementation from
 * dependencies held by the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.Dtno88524546Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.Dtno88524546RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno88524546RepositoryDefinition : (Scope, ParametersHolder) -> Dtno88524546Repository{
    /**
     * The first and third arguments resolve by their parameter types alone. The second needs a
     * binding under the DATA_CENTER_GSON qualifier, or resolution fails.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno88524546Repository =
        Dtno88524546RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )

}
