/*
 * Koin definition that builds a Dtno90723697Repository implementation from dependencies resolved
 * in the calling scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.Dtno90723697Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90723697.Dtno90723697RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90723697RepositoryDefinition : (Scope, ParametersHolder) -> Dtno90723697Repository{
    /**
     * The order of the arguments follows the constructor. Only the middle lookup is qualified,
     * with DATA_CENTER_GSON; the other two resolve by type.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno90723697Repository =
        Dtno90723697RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )

}
