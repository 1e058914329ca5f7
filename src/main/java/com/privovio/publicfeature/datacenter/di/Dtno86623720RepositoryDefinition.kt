/*
 * Resolves DtnoRemoteDataSource, the data-center Gson and CacheSource from a Koin scope and
 * combines them into a Dtno86623720RepositoryImpl exposed as Dtno86623720Repository.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.Dtno86623720Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.Dtno86623720RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The function-type supertype is what lets Koin call this object with the requesting scope.
 */
internal object Dtno86623720RepositoryDefinition : (Scope, ParametersHolder) -> Dtno86623720Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno86623720Repository {
        val web: DtnoRemoteDataSource = scope.get()
        // Gson comes only from the DATA_CENTER_GSON binding, so that qualified definition must be
        // registered.
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        val source: CacheSource = scope.get()
        return Dtno86623720RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }
}
