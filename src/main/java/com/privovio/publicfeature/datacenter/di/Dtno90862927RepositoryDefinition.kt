/*
 * Supplies Koin with a Dtno90862927Repository, built from three dependencies looked up in the
 * scope on each invocation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.Dtno90862927Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.Dtno90862927RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90862927RepositoryDefinition : (Scope, ParametersHolder) -> Dtno90862927Repository{
    /**
     * The unqualified get() calls infer their types from the constructor parameters. The second
     * argument comes from the DATA_CENTER_GSON binding.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): Dtno90862927Repository =
        Dtno90862927RepositoryImpl(
            scope.get(),
            scope.get(qualifier = DATA_CENTER_GSON),
            scope.get()
        )

}
