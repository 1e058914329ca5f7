/*
 * Creates the Dtno90892086 repository whenever Koin resolves it, combining the shared remote data
 * source with the Gson registered under DATA_CENTER_GSON and a third scoped dependency. It keeps
 * nothing between calls.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.Dtno90892086Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90892086.Dtno90892086RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno90892086RepositoryFactory : (Scope, ParametersHolder) -> Dtno90892086Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno90892086Repository {
        val web: DtnoRemoteDataSource = scope.get()
        // Asking by qualifier selects the data-center Gson definition; a plain scope.get() for
        // Gson would need a separate unqualified definition to exist in the graph.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        return Dtno90892086RepositoryImpl(web, gson, scope.get())
    }
}
