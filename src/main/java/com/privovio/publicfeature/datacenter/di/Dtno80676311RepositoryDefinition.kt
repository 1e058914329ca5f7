/*
 * Creates a Dtno80676311Repository by resolving the remote data source, the qualified Gson and the
 * cache source from the given Koin scope and passing them to Dtno80676311RepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311.Dtno80676311Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311.Dtno80676311RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno80676311RepositoryDefinition : (Scope, ParametersHolder) -> Dtno80676311Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno80676311Repository {
        // Each type-only lookup throws if the scope has no matching definition.
        val web: DtnoRemoteDataSource = scope.get()
        val gson: Gson = scope.get(qualifier = DATA_CENTER_GSON)
        val source: CacheSource = scope.get()
        // Named arguments tie each value to its parameter, so the lookup order above does not
        // matter.
        return Dtno80676311RepositoryImpl(
            dtnoRemoteDataSource = web,
            gson = gson,
            cacheSource = source
        )
    }

}
