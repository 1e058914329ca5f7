/*
 * Constructs a Dtno86625241Repository by asking the Koin scope for the remote data source, the
 * qualified Gson and the cache source, then passing them to Dtno86625241RepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.Dtno86625241Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.Dtno86625241RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno86625241RepositoryDefinition : (Scope, ParametersHolder) -> Dtno86625241Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno86625241Repository {
        // A missing definition for any of these types makes get throw before the implementation is
        // created.
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        val source: CacheSource = scope.get()
        // Arguments are named, so their order here need not match the constructor.
        return Dtno86625241RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }
}
