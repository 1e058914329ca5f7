/*
 * Acts as the Koin definition that produces a Dtno90177960Repository from dependencies found in
 * the supplied scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90177960.Dtno90177960RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90177960RepositoryDefinition : (Scope, ParametersHolder) -> Dtno90177960Repository{
    /**
     * Argument positions must match the implementation's constructor. The middle argument is
     * looked up under the DATA_CENTER_GSON qualifier, and the others by type.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno90177960Repository =
        Dtno90177960RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )

}
