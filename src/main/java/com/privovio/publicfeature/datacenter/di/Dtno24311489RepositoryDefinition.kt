/*
 * Acts as the Koin factory for Dtno24311489Repository. Each call builds a new implementation from
 * a remote data source, a cache source and a Gson taken from the given scope.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489RepositoryImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno24311489RepositoryDefinition : (Scope, ParametersHolder) -> Dtno24311489Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno24311489Repository {
        return Dtno24311489RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            gson = scope.get<Gson>(DATA_CENTER_GSON),
            cacheSource = scope.get()
        )
    }
}
