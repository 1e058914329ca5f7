/*
 * Supplies Koin with Dtno26622799Repository instances. It constructs the implementation from a
 * remote data source, a cache source and a qualified Gson, all resolved from the scope passed in.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.Dtno26622799Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.Dtno26622799RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno26622799RepositoryDefinition : (Scope, ParametersHolder) -> Dtno26622799Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno26622799Repository {
        return Dtno26622799RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            gson = scope.get<Gson>(DATA_CENTER_GSON),
            cacheSource = scope.get()
        )
    }
}
