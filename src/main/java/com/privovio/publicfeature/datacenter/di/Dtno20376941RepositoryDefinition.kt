/*
 * Builds the Dtno20376941 repository for Koin from DtnoRemoteDataSource, the shared CacheSource
 * and the Gson registered under DATA_CENTER_GSON.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.Dtno20376941Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20376941.Dtno20376941RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Kotlin function type (Scope, ParametersHolder) -> Dtno20376941Repository is the same
 * Function2 the other definitions name, so Koin treats it alike.
 */
object Dtno20376941RepositoryDefinition : (Scope, ParametersHolder) -> Dtno20376941Repository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno20376941Repository {
        return Dtno20376941RepositoryImpl(
            scope.get<DtnoRemoteDataSource>(),
            scope.get<CacheSource>(),
            scope.get<Gson>(DATA_CENTER_GSON)
        )
    }
}
