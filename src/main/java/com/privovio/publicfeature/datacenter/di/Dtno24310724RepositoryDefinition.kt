/*
 * Serves as the Koin factory for Dtno24310724Repository. Each invocation builds its implementation
 * from a remote data source, a cache source and a Gson, all resolved in the given scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.Dtno24310724Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.Dtno24310724RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno24310724RepositoryDefinition : (Scope, ParametersHolder) -> Dtno24310724Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno24310724Repository {
        return Dtno24310724RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            gson = scope.get<Gson>(DATA_CENTER_GSON),
            cacheSource = scope.get()
        )
    }
}
