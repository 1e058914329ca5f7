/*
 * Acts as the Koin factory for Dtno27913984Repository. It builds the implementation from a remote
 * data source and a cache source resolved in the given scope, with no Gson.
 */
package com.privovio.publicfeature.datacenter.di

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913984.Dtno27913984Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913984.Dtno27913984RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Dtno27913984RepositoryDefinition : (Scope, ParametersHolder) -> Dtno27913984Repository{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Dtno27913984Repository {
        // Both dependencies resolve by type alone, without a qualifier.
        return Dtno27913984RepositoryImpl(
            dtnoRemoteDataSource = scope.get(),
            cacheSource = scope.get()
        )
    }

}
