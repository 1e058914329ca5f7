/*
 * Wires Dtno90950040RepositoryImpl from scope lookups so the dependency graph, not callers,
 * supplies the network source and JSON parser. Each invocation returns a fresh implementation,
 * exposed only through its interface type.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.Dtno90950040Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.Dtno90950040RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90950040RepositoryFactory : (Scope, ParametersHolder) -> Dtno90950040Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno90950040Repository {
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // The final dependency is resolved by type inference from the constructor's third
        // parameter; if no matching definition is registered, Koin throws when this repository is
        // first requested.
        return Dtno90950040RepositoryImpl(web, gson, scope.get())
    }
}
