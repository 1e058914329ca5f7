/*
 * Produces a Dtno85497843Repository by fetching DtnoRemoteDataSource, the DATA_CENTER_GSON Gson
 * and CacheSource from the Koin scope and giving them to Dtno85497843RepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843.Dtno85497843Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843.Dtno85497843RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno85497843RepositoryDefinition : (Scope, ParametersHolder) -> Dtno85497843Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno85497843Repository {
        // If any of these three types has no definition in the scope, the lookup throws and no
        // repository is built.
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        val source: CacheSource = scope.get()
        // Returned as the Dtno85497843Repository interface, so callers depend on the interface
        // rather than the Impl type.
        return Dtno85497843RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }

}
