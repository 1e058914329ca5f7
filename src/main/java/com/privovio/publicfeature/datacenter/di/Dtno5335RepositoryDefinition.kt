/*
 * Assembles a Dtno5335Repository from three dependencies looked up in the Koin scope and returns a
 * Dtno5335RepositoryImpl wired with them.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing the plain two-argument function type lets this object stand in wherever Koin
 * expects a Scope.(ParametersHolder) -> T definition.
 */
internal object Dtno5335RepositoryDefinition :
    (Scope, ParametersHolder) -> Dtno5335Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno5335Repository {
        val web: DtnoRemoteDataSource = scope.get()
        val source: CacheSource = scope.get()
        // Only the DATA_CENTER_GSON binding is read here, not the unqualified Gson.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        return Dtno5335RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }
}
