/*
 * Builds a Dtno92451560Repository for Koin; the object is itself a (Scope, ParametersHolder)
 * function, so it can be passed wherever a definition lambda is expected.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560.Dtno92451560Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560.Dtno92451560RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno92451560RepositoryDefinition : ((Scope, ParametersHolder) -> Dtno92451560Repository) {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Dtno92451560Repository {
        // Only the second argument is looked up by the DATA_CENTER_GSON qualifier. The first and
        // third come from type inference on the constructor parameters.
        return Dtno92451560RepositoryImpl(
            scope.get(),
            scope.get(DATA_CENTER_GSON),
            scope.get(),
        )
    }
}
