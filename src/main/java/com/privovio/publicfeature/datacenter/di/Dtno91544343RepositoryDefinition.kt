/*
 * Gives Koin a way to create a Dtno91544343Repository, drawing the remote data source, the
 * DATA_CENTER_GSON Gson and the cache source from the scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.Dtno91544343Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.Dtno91544343RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Typed as a function of Scope and ParametersHolder so Koin can invoke it as a definition.
 */
internal object Dtno91544343RepositoryDefinition :
    (Scope, ParametersHolder) -> Dtno91544343Repository {
    override fun invoke(scope: Scope, parameter: ParametersHolder): Dtno91544343Repository {
        val web: DtnoRemoteDataSource = scope.get()
        // The qualifier keeps this Gson separate from any unqualified Gson binding.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        val source: CacheSource = scope.get()
        return Dtno91544343RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }
}
