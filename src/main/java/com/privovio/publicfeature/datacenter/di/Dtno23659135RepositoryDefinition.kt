/*
 * Creates the Dtno23659135 repository from three scoped dependencies: a remote data source, a
 * qualified Gson instance and a cache source. All three go straight to the implementation.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.Dtno23659135Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.Dtno23659135RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno23659135RepositoryDefinition : (Scope, ParametersHolder) -> Dtno23659135Repository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Dtno23659135Repository {
        // The local name differs from the type it holds, which is the DtnoRemoteDataSource passed
        // below as dtnoRemoteDataSource.
        val realTimeAfterMarketWeb = scope.get<DtnoRemoteDataSource>()
        // The DATA_CENTER_GSON qualifier selects that specific Gson registration. An unqualified
        // Gson in the scope is not picked up here.
        val gson = scope.get<Gson>(DATA_CENTER_GSON)
        val cacheSource = scope.get<CacheSource>()
        return Dtno23659135RepositoryImpl(
            dtnoRemoteDataSource = realTimeAfterMarketWeb,
            gson = gson,
            cacheSource = cacheSource
        )
    }
}
