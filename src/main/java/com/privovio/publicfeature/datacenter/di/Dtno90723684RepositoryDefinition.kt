/*
 * Creates a Dtno90723684Repository whenever Koin invokes this definition with a scope, pulling
 * each constructor argument from that scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.Dtno90723684Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723684.Dtno90723684RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90723684RepositoryDefinition: (Scope, ParametersHolder) -> Dtno90723684Repository{
    /**
     * Two arguments resolve by type alone. The second uses the DATA_CENTER_GSON qualifier, so a
     * binding under that name must exist in the scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno90723684Repository =
        Dtno90723684RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )
}
