/*
 * Builds a Dtno85496187Repository from the remote data source, the data-center Gson and the cache
 * source found in the Koin scope, and returns a Dtno85496187RepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187.Dtno85496187Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187.Dtno85496187RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape, so the object itself can be registered as the builder.
 */
internal object Dtno85496187RepositoryDefinition :
    (Scope, ParametersHolder) -> Dtno85496187Repository {
    /**
     * Despite its name, diskFileName holds the resolved CacheSource object, not a file name, and
     * is passed on as cacheSource.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): Dtno85496187Repository {
        // 取得 atm API
        val web: DtnoRemoteDataSource = scope.get()
        // 取得 gson
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        // 取得 cache source
        val diskFileName = scope.get<CacheSource>()
        // 回傳 impl
        return Dtno85496187RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = diskFileName
        )
    }
}
