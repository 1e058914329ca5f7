/*
 * Acts as the Koin factory for Dtno26536515Repository. It builds the implementation from a remote
 * data source, a cache source and a Gson that the given scope resolves.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.Dtno26536515Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.Dtno26536515RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno26536515RepositoryDefinition : (Scope, ParametersHolder) -> Dtno26536515Repository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno26536515Repository {
        return Dtno26536515RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            cacheSource = scope.get(),
            gson = scope.get(DATA_CENTER_GSON),
        )
    }
}
