/*
 * Works as the Koin factory for Dtno26537562Repository. When Koin invokes it with a scope, it
 * returns a new implementation wired to that scope's remote data source, cache source and Gson.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.Dtno26537562Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.Dtno26537562RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno26537562RepositoryDefinition : (Scope, ParametersHolder) -> Dtno26537562Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno26537562Repository {
        return Dtno26537562RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            gson = scope.get<Gson>(DATA_CENTER_GSON),
            cacheSource = scope.get()
        )
    }
}
